package app.datastore

/** Nothing read yet. */
object Unset : ReadState
