/*
 * Drives ComposeLambdaWrapper, whose integer id selects one composable or layout lambda, against
 * test doubles. A fake composer records what is shown and how many groups are skipped. A measure
 * scope comes with a fixed child placeable, and a MenuScope is backed by a Player with fixed
 * audio, subtitle and quality lists. The checks cover inset layouts, menu contents, when a
 * recomposition skips a body, and the sizes and tints of small widgets.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Path
import app.animation.VisibilityScope
import app.composer.ComposerImpl
import app.draw.OutlineBuilder
import app.grid.GridItemScope
import app.hub.OptionsHint
import app.layout.RowScope
import app.layout.Sizing
import app.layout.Spacers
import app.measure.MeasureResult
import app.measure.Measurable
import app.measure.MeasureScope
import app.measure.Placeable
import app.widgets.IconView
import app.widgets.SlotScope
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.ui.MenuScope
import com.valsafen.android.ui.Player
import density.convert.ConstraintsOps
import density.convert.DensityParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class ComposeLambdaWrapperTest {
    /**
     * The shared menu fixture has one labelled audio track, one audio track with only a language,
     * one subtitle track and one video quality.
     */
    private val scope = MenuScope(Player(null).apply {
        audioTracks = listOf(track("English", null), track(null, "fr"))
        subtitleTracks = listOf(object : TextTrack { override val label = "Dutch" })
        videoQualities = listOf(object : VideoQuality { override val id = "q1"; override val name = "1080p" })
    })

    private fun track(label: String?, language: String?) = object : MediaTrack {
        override val label = label
        override val language = language
    }

    private fun composer() = ComposerImpl(RuntimeEnvironment.getApplication())

    /**
     * Invokes the lambda for id with the receiver, a composer and the change flags, then returns
     * what that composer recorded as shown.
     */
    private fun show(id: Int, receiver: Any, flags: Int = 0, composer: ComposerImpl = composer()): List<Any> {
        ComposeLambdaWrapper(id).invoke(receiver, composer, flags)
        return composer.shown
    }

    /**
     * Spacers and icons both carry a modifier; this reads its element list whichever kind was
     * shown.
     */
    private fun elements(shown: Any) = when (shown) {
        is Spacers.Spacer -> shown.modifier.elements
        else -> (shown as IconView.Icon).modifier.elements
    }

    @Test
    fun layoutsInsetTheChildAndTheOutlineIsClosed() {
        val measured = mutableListOf<Long>()
        val child = Placeable(300, 200)
        val scope = MeasureScope(1f)
        val constraints = DensityParam(ConstraintsOps.of(0, 300, 0, 500))
        val layout = { id: Int -> ComposeLambdaWrapper(id).invoke(scope, Measurable { c -> measured += c; child }, constraints) }

        // Id 0 widens the width bounds by 16 before measuring, then reports the child's 300 width
        // minus 16, which is 284. It places the child at x = -8, so 8 pixels overhang on each
        // side.
        assertEquals(MeasureResult(284, 200), layout(0))
        assertEquals(ConstraintsOps.of(16, 316, 0, 500), measured[0])
        assertEquals(-8 to 0, child.x to child.y)

        // Id 1 does the same vertically: 200 - 16 = 184 high, with the child at y = -8.
        assertEquals(MeasureResult(300, 184), layout(1))
        assertEquals(ConstraintsOps.of(0, 300, 16, 516), measured[1])
        assertEquals(0 to -8, child.x to child.y)

        // Id 13 measures with the constraints untouched, reports the full width with zero height
        // and places the child at the origin.
        assertEquals(MeasureResult(300, 0), layout(13))
        assertEquals(constraints.value, measured[2])
        assertEquals(0 to 0, child.x to child.y)

        val path = Path()
        // Id 2 draws into an outline builder, leaving exactly one closed contour.
        ComposeLambdaWrapper(2).invoke(OutlineBuilder(path), null, null)
        assertEquals(1, path.closedContours)
    }

    @Test
    fun menusListTheirChoicesFromTheScopesPlayer() {
        // Id 3 lists the audio tracks, showing the language of the unlabelled one, followed by the
        // subtitle labels.
        assertEquals(listOf("English", "fr", "Dutch"), show(3, scope))
        assertEquals(listOf("English", "fr"), show(4, scope))
        assertEquals(listOf("Dutch"), show(5, scope))
        // Id 8 shows the two submenu titles, id 9 the quality names and id 10 the fixed speed
        // list.
        assertEquals(listOf("Quality", "Playback speed"), show(8, scope))
        assertEquals(listOf("1080p"), show(9, scope))
        assertEquals(listOf("0.25x", "0.5x", "1x", "1.25x", "1.5x", "2x"), show(10, scope))
    }

    @Test
    fun bodiesAreSkippedOnlyWhenKnownUnchangedWhileRecomposing() {
        // A first composition skips nothing, whatever the flags say.
        assertEquals(listOf("English", "fr"), show(4, scope, 0x12))
        val composer = composer()
        // This is the first composition on this composer; recompose() then makes the later
        // invocations count as recomposition.
        show(4, scope, 0x10, composer)
        composer.recompose()
        // Unknown state: the same scope compares unchanged, so with bit 16 set the body is skipped.
        show(4, scope, 0x10, composer)
        assertEquals(1, composer.skippedGroups)
        composer.recompose()
        // A different MenuScope is not treated as unchanged, so the skip count stays at 1.
        show(4, MenuScope(Player(null)), 0x10, composer)
        assertEquals(listOf("English", "fr"), composer.shown)
        assertEquals(1, composer.skippedGroups)

        val row = object : RowScope {}
        // Each pair gives flags and whether the body is skipped, checked for ids 4 and 7 on a
        // recomposing composer. Only 0x12 skips; 0x13, 0x14 and 0x02 run the body.
        for ((flags, skipped) in listOf(0x12 to true, 0x13 to false, 0x14 to false, 0x02 to false)) {
            for (id in listOf(4, 7)) {
                val recomposing = composer().apply { recompose() }
                show(id, if (id == 4) scope else row, flags, recomposing)
                assertEquals("id $id flags $flags", if (skipped) 1 else 0, recomposing.skippedGroups)
            }
        }
        // Id 11 skips with 0x10 alone and shows nothing, while 0x11 or 0x00 shows Retry.
        for ((flags, skipped) in listOf(0x10 to true, 0x11 to false, 0x00 to false)) {
            val recomposing = composer().apply { recompose() }
            show(11, row, flags, recomposing)
            assertEquals("flags $flags", if (skipped) listOf() else listOf<Any>("Retry"), recomposing.shown)
        }
    }

    @Test
    fun liveButtonRetrySpacersAndOptionsHint() {
        val row = object : RowScope {}
        val live = show(6, row)
        // The live button shows a dot icon, a spacer and the text, in that order.
        assertEquals("LIVE", live[2])
        val dot = live[0] as IconView.Icon
        assertEquals("LiveDot" to 0xFFFF0000, dot.image.name to dot.tint)
        assertEquals(listOf(Sizing.Size(12, 12), "centerVertically"), elements(dot))
        assertEquals(listOf<Any>(Sizing.Size(4, null)), elements(live[1]))
        assertEquals(0xFF9E9E9E, (show(7, row)[0] as IconView.Icon).tint)

        assertEquals(listOf<Any>("Retry"), show(11, row))
        // Id 12 fills the width at a height of 1.
        assertEquals(listOf(Sizing.FillMaxWidth(1f), Sizing.Size(null, 1)), elements(show(12, object : SlotScope {})[0]))
        // xhdpi: density 2.
        assertEquals(listOf<Any>(Sizing.Size(null, 80)), elements(show(14, object : GridItemScope {})[0]))
        assertEquals(listOf<Any>(Sizing.Size(null, 24)), elements(show(15, object : LazyItemScope {})[0]))
        assertEquals(listOf<Any>(OptionsHint), show(16, object : VisibilityScope {}))
    }
}
