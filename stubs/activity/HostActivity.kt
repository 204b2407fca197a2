// Stand-in for AndroidX Activity's ComponentActivity (reached under a renamed package): an activity that owns
// a lifecycle; nothing drives it but its caller.
package activity

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class HostActivity : Activity(), LifecycleOwner {
    /**
     * An unsafe registry skips main-thread checks, unlike ComponentActivity's.
     */
    override val lifecycle = LifecycleRegistry.createUnsafe(this)
}
