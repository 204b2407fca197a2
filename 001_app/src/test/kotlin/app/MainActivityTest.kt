/*
 * A Robolectric test that starts MainActivity through its whole create, start and resume setup. It
 * prints the view tree, the session's device id and the player's state, then makes its checks. The
 * player view must fill the content area and share the activity's engine. The window callback must
 * hand onContentChanged to every listener added to it.
 */
package app

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.integration.IntegratedContentPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import screens.ContentChangeListener

/** Starts the app as its launcher would and prints what it shows (the README's start command). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Builds an indented dump with one view per line and two spaces per depth level. TextViews add
     * their quoted text, and ViewGroups recurse into their children in index order.
     */
    private fun tree(view: View, depth: Int = 0): String =
        "  ".repeat(depth) + view.javaClass.simpleName + ((view as? TextView)?.let { " \"${it.text}\"" } ?: "") + "\n" +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { tree(group.getChildAt(it), depth + 1) } } ?: "")

    @Test
    fun startsWithTheBackgroundPlayerView() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The id is written only after setup. The later check for "fire_android_id:tv-1" therefore
        // depends on the session holder reading it when first accessed at the print below.
        Settings.Secure.putString(activity.contentResolver, "android_id", "tv-1")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Fails with ClassCastException if the first child of the content frame is not a
        // ValsaFenView.
        val playerView = content.getChildAt(0) as ValsaFenView
        val player = activity.backgroundPlayer
        println(tree(activity.window.decorView))
        println("device id: ${activity.session.lazyHolder.value}")
        val engine = player.player as IntegratedContentPlayer
        println("player: ${engine.javaClass.simpleName} state=${player.state} autoplay=${engine.isAutoplay} integrations=${engine.integrations.map { it.type }}")

        assertTrue(activity.isResumed)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playerView.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playerView.layoutParams.height)
        assertSame(playerView.player, engine)
        assertEquals("fire_android_id:tv-1", activity.session.lazyHolder.value)
        val tracked = mutableListOf<ContentChangeListener>()
        // The lambda records its second argument. The checks below expect that to be the listener
        // itself, reached exactly once, and they expect the decor view as its readyView.
        val listener = ContentChangeListener({ _, it -> tracked += it }, activity)
        activity.windowCallback.listeners.items += listener
        activity.window.callback.onContentChanged()
        assertEquals(listOf(listener), tracked)
        assertSame(activity.window.decorView, listener.readyView)
    }
}
