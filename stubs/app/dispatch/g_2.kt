// Stand-in for Compose foundation's bring-into-view request (obfuscated app.dispatch.g_2): a gives
// the bounds to bring into view, b resumes the requester once they show.
package app.dispatch

import kotlin.coroutines.Continuation
import r0.b_2

class g_2(@JvmField val a: () -> b_2?, @JvmField val b: Continuation<Unit>)
