// Stand-in for the state part of Navigation's NavBackStackEntry, as E3.j_2 holds it: the entry as
// view-model store owner (a_3), whether it reached the back stack (i), its lifecycle (j) and the
// lazily made view-model factory (m).
package E3

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStoreOwner

class NavBackStackEntryState(
    @JvmField val a_3: ViewModelStoreOwner,
    @JvmField val j: LifecycleRegistry,
    @JvmField val m: Lazy<Any?>,
) {
    @JvmField
    var i: Boolean = false
}
