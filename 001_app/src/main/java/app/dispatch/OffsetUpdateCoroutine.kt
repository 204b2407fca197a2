/*
 * Computes the node's offset for the spec and size and stores it in the animation state's e. It
 * then hands the state's a an h_2 update bound to this job and scope, plus a kind-0 DeferredAction
 * as follow-up.
 */
package app.dispatch

import kotlinx.coroutines.Job

class OffsetUpdateCoroutine(
    @JvmField val animationState: F1_2,
    @JvmField val node: l_2,
    @JvmField val spec: d_2,
    @JvmField val size: Long,
    @JvmField val job: Job,
) : suspend (f1_2) -> Unit {
    override suspend fun invoke(scope: f1_2) {
        val offset = l_2.n0(node, spec, size)
        animationState.e = offset
        val update = h_2(node, animationState, job, scope)
        val afterUpdate = DeferredAction(node, animationState, spec, 0)
        animationState.a(update, afterUpdate)
    }
}
