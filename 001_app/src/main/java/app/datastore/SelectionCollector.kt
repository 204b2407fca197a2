package app.datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Records each read value in the store's cache, then passes its selection to [collector]. */
class SelectionCollector(
    private val store: AppDataStore,
    private val collector: FlowCollector<Any?>,
    private val transform: (Any?) -> Any?,
) : FlowCollector<Any?> {
    var selected: Any? = null
        private set

    override suspend fun emit(value: Any?) {
        // The cache changes before transform runs, so a throwing transform leaves the raw value
        // cached and nothing emitted.
        store.cache.update(Value(value))
        selected = transform(value)
        collector.emit(selected)
    }
}

/** Reads the first value into [collector] and returns its selection. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Flow<Any?>.collectOnce(collector: SelectionCollector): T {
    // first() throws NoSuchElementException if the flow completes empty.
    collector.emit(first())
    return collector.selected as T
}
