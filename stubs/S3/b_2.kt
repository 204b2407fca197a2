// Stand-in for the saved-state library's recreator (S3.b_2): a lifecycle observer of its owner
// that recreates nothing.
package S3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class b_2(@JvmField val owner: LifecycleOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = Unit
}
