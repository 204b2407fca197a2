// Stand-in for AndroidX Activity's OnBackPressedDispatcher (reached under a renamed package): keeps the
// platform back-invoked dispatcher it is given.
package activity

import android.window.OnBackInvokedDispatcher

class BackPressDispatcher {
    @JvmField var invokedDispatcher: OnBackInvokedDispatcher? = null

    /**
     * This only keeps the dispatcher; AndroidX also registers its back callbacks.
     */
    fun setOnBackInvokedDispatcher(invoker: OnBackInvokedDispatcher) {
        invokedDispatcher = invoker
    }
}
