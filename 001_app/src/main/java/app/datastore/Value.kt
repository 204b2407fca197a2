package app.datastore

/** The data last read. */
data class Value(val value: Any?) : ReadState
