package app.dispatch

import kotlin.coroutines.coroutineContext

class PendingLoopCoroutine : suspend (tc.y_2) -> Unit {
    override suspend fun invoke(scope: tc.y_2) {
        // repeats while the scope stays active
        while (tc.A_2.t(scope.t())) {
            val action = B.H_2(6)
            X.t.v(coroutineContext).d(action)
        }
    }
}
