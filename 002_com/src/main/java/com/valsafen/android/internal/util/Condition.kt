/*
 * A single-method predicate over any value, null included, that lambdas can implement.
 */
package com.valsafen.android.internal.util

fun interface Condition {
    fun check(value: Any?): Boolean
}
