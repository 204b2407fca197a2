// Stand-in for Play services' TaskCompletionSource: completes the task it hands out.
package com.google.android.gms.tasks

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T?) {
        task.complete(result)
    }
}
