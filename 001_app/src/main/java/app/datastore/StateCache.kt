package app.datastore

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/** Holds a store's current [ReadState] and lets readers wait for it to change. */
class StateCache {
    private val state = MutableStateFlow<ReadState>(Unset)

    fun currentState(): ReadState = state.value

    fun update(next: ReadState) {
        state.value = next
    }

    internal suspend fun awaitChangeFrom(seen: ReadState) {
        // StateFlow compares by equals, so an update to an equal state never wakes this waiter.
        state.first { it != seen }
    }
}
