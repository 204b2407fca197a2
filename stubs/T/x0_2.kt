// Stand-in for the Compose controller T.x0_2: a flag (m) and the callback (a) it guards.
package T

import androidx.compose.runtime.MutableState

class x0_2(@JvmField val m: MutableState<Boolean>, @JvmField val a: (() -> Unit)?)
