package app.datastore

/** The cache is in a state no read should leave it in. */
object Corrupted : ReadState
