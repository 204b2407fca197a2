/*
 * Checks that WindowCallbackWrapper forwards onContentChanged to the wrapped Window.Callback and
 * then reports each registered ContentChangeListener. Every listener is passed with its activity
 * to the tracking callback. A listener gets the decor view at once if it is attached, or else when
 * the activity becomes visible. A listener already marked handled is only tracked.
 */
package ui.window

import android.app.Activity
import android.view.Window
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import screens.ContentChangeListener

@RunWith(RobolectricTestRunner::class)
class WindowCallbackWrapperTest {
    private val tracked = mutableListOf<Pair<Activity, ContentChangeListener>>()
    private var contentChanges = 0

    /**
     * Delegates every callback to the activity but counts onContentChanged, so the test can see
     * that the wrapper forwarded it.
     */
    private fun wrapper(activity: Activity) = WindowCallbackWrapper(object : Window.Callback by activity {
        override fun onContentChanged() {
            contentChanges++
        }
    })

    /**
     * Each listener adds itself and its activity to tracked when the wrapper reports it.
     */
    private fun listener(activity: Activity) = ContentChangeListener({ a, l -> tracked += a to l }, activity)

    @Test
    fun contentChangeReportsAnAttachedDecorViewAtOnce() {
        // setup() takes the activity all the way to visible, so its decor view is attached before
        // the call.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val wrapper = wrapper(activity)
        val listener = listener(activity)
        wrapper.listeners.items += listener

        wrapper.onContentChanged()

        assertEquals(1, contentChanges)
        assertEquals(listOf(activity to listener), tracked)
        assertSame(activity.window.decorView, listener.readyView)
    }

    @Test
    fun unattachedListenersWaitForAttachAndHandledOnesAreOnlyTracked() {
        // Only created, so the decor view is not yet attached.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        val wrapper = wrapper(activity)
        val waiting = listener(activity)
        val handled = listener(activity).apply { this.handled = true }
        wrapper.listeners.items.addAll(listOf(waiting, handled))

        wrapper.onContentChanged()

        assertEquals(listOf(activity to waiting, activity to handled), tracked)
        assertFalse(activity.window.decorView.isAttachedToWindow)
        assertNull(waiting.readyView)
        // Making the activity visible attaches the decor view, which reaches the waiting listener
        // but never the handled one.
        controller.start().resume().visible()
        assertSame(activity.window.decorView, waiting.readyView)
        assertNull(handled.readyView)
    }
}
