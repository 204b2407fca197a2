/*
 * Reads a selection according to the cache's current state. An unset cache reads from the source,
 * and failures rethrow. A cached state equal to the selection's expected one waits for an update
 * before rereading.
 */
package app.datastore

import kotlinx.coroutines.flow.flowOf

internal suspend fun <T : Any?> AppDataStore.readStoreSelection(selection: Selection): T {
  while (true) {
    when (val read = cache.currentState()) {
      Unset ->
        return readSource().collectOnce(
          collector = SelectionCollector(this, selection.collector, selection.transform)
        )
      is Failed -> throw read.exception
      Corrupted ->
        throw IllegalStateException(
          "This is a bug in DataStore. Please file a bug at: " +
            "https://issuetracker.google.com/issues/new?component=907884&template=1466542"
        )
      is Error -> {
        // An error other than the expected one is rethrown at once; only the expected error waits
        // for an update.
        if (read != selection.expected) {
          throw read.exception
        }
        awaitUpdate()
        return readSource().collectOnce(
          collector = SelectionCollector(this, selection.collector, selection.transform)
        )
      }
      is Value -> {
        // A value that differs from the expected one is served from the cache without reading the
        // source.
        if (read != selection.expected) {
          return flowOf(read.value).collectOnce(
            collector = SelectionCollector(this, selection.collector, selection.transform)
          )
        }
        awaitUpdate()
        return readSource().collectOnce(
          collector = SelectionCollector(this, selection.collector, selection.transform)
        )
      }
    }
  }
}
