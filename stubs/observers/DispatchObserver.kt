// Stand-in for a lifecycle observer of AndroidX Activity that the build merged (reached under a renamed
// package): kind 1, on ON_CREATE, hands the owner activity's back-invoked dispatcher to the back-press
// dispatcher.
package observers

import activity.BackPressDispatcher
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class DispatchObserver(val kind: Int, private val target: Any, private val owner: Any) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            (target as BackPressDispatcher).setOnBackInvokedDispatcher((owner as Activity).onBackInvokedDispatcher)
        }
    }
}
