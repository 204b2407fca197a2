// Stand-in for Play services' Task: holds the result its TaskCompletionSource sets.
package com.google.android.gms.tasks

class Task<T> internal constructor() {
    var isComplete = false
        private set

    /**
     * Null until completion here; Play services' getResult throws IllegalStateException instead.
     */
    var result: T? = null
        private set

    internal fun complete(value: T?) {
        check(!isComplete) { "Task is already complete" }
        result = value
        isComplete = true
    }
}
