package app.datastore

/** The last read threw [exception]; a later update may clear it. */
data class Error(val exception: Throwable) : ReadState
