package app.datastore

import kotlinx.coroutines.flow.FlowCollector

/**
 * One read: the cache state it expects to wait out, where the selected value goes, and how the
 * value is selected from the store's data.
 */
class Selection(
    val expected: ReadState?,
    val collector: FlowCollector<Any?>,
    val transform: (Any?) -> Any?,
)
