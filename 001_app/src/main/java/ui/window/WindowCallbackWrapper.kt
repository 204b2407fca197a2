/*
 * Wraps a window callback so every content change also reaches each ContentChangeListener in
 * listeners. Each listener is tracked. Unless already handled, it then gets the decor view at once
 * if attached, or is registered to be told on attachment.
 */
package ui.window

import android.view.View
import android.view.Window
import java.util.concurrent.CopyOnWriteArraySet
import listeners.ListenerSet
import screens.ContentChangeListener
import windows.WindowCallbackDelegate

class WindowCallbackWrapper(val callback: Window.Callback) :
    WindowCallbackDelegate(callback) {

    val listeners = ListenerSet(14)

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun onContentChanged() {
        super.onContentChanged()
        val listeners = this.listeners
        // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners may be added or removed
        // during the loop.
        for (item in listeners.items as CopyOnWriteArraySet<*>) {
            val listener = item as ContentChangeListener
            listener.tracker.track(listener.activity, listener)
            val decorView: View = listener.activity.window.decorView
            if (listener.handled) {
                continue
            }
            if (decorView.isAttachedToWindow) {
                listener.onViewReady(decorView)
                continue
            }
            decorView.addOnAttachStateChangeListener(listener)
        }
    }
}
