// Stand-in for Compose foundation's frame step of a bring-into-view animation (obfuscated
// app.dispatch.h_2): scrolls by each frame's distance and cancels the animation's job when the
// container does not take all of it.
package app.dispatch

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job

class h_2(node: l_2, state: F1_2, private val job: Job, private val scope: f1_2) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        if (scope.a(delta) != delta) {
            job.cancel(CancellationException("The scroll did not take the whole distance"))
        }
    }
}
