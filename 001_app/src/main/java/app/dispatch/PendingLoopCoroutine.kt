/*
 * Repeatedly builds a B.H_2(6) action and passes it to d on the object X.t.v derives from the
 * current coroutine context, until the scope is no longer active.
 */
package app.dispatch

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PendingLoopCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // repeats while the scope stays active
        while (scope.coroutineContext.isActive) {
            val action = B.H_2(6)
            X.t.v(coroutineContext).d(action)
        }
    }
}
