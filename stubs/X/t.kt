// Stand-in for the Compose runtime's frame clock lookup (obfuscated X.t): v finds the frame clock
// in a coroutine context, whose d runs a callback at the next frame.
package X

import kotlin.coroutines.CoroutineContext

object t {
    @JvmStatic
    fun v(context: CoroutineContext): Clock =
        context[Clock] ?: throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext.")

    interface Clock : CoroutineContext.Element {
        suspend fun <R> d(onFrame: (Long) -> R): R

        override val key: CoroutineContext.Key<*> get() = Clock

        companion object Key : CoroutineContext.Key<Clock>
    }
}
