/*
 * A one-method callback for a result of type T, which lambdas convert to.
 */
package com.valsafen.android.internal.util

fun interface ResultCallback<T> {
    fun onResult(result: T)
}
