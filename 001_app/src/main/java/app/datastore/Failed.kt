package app.datastore

/** The read failed for good with [exception]. */
class Failed(val exception: Throwable) : ReadState
