package app.datastore

/** What a store's cache knows of its data. */
sealed interface ReadState
