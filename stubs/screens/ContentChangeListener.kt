// Stand-in for the monitoring SDK's screen-content listener: it keeps the decor view reported ready, once,
// and reports it when that view attaches if it was not attached yet.
package screens

import android.app.Activity
import android.view.View

class ContentChangeListener(val tracker: Tracker, val activity: Activity) : View.OnAttachStateChangeListener {
    fun interface Tracker {
        fun track(activity: Activity, listener: ContentChangeListener)
    }

    var handled = false
    var readyView: View? = null
        private set

    fun onViewReady(view: View) {
        handled = true
        readyView = view
    }

    override fun onViewAttachedToWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        onViewReady(view)
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
