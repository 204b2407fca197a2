/*
 * Supplies a fixed read-error message through a zero-argument callback, returning the same string
 * on every invoke.
 */
package app.io

import app.callbacks.CompletionCallback

import kotlin.jvm.internal.Lambda

object ReadErrorMessage : Lambda<Any>(0), CompletionCallback {
    override fun invoke(): Any = "Read error - blocks are in an unexpected order"
}
