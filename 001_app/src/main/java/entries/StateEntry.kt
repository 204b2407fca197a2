package entries

import androidx.compose.runtime.State

/** A keyed entry whose value is read from [state]. */
class StateEntry(val key: Any?, val state: State<Any?>)
