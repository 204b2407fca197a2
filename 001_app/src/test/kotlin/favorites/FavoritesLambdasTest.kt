/*
 * Checks FavoritesNavLambda, which picks its behavior from a class id given at construction and
 * applies it to one argument. Each id is called with a value of the type it expects, and the
 * result or the change to the argument is checked. The ids cover UI state copies, value tests,
 * character predicates, navigation arguments, transitions, nav options and focus properties.
 * ActionInvoker is checked for when its variants run the action on a focus change.
 */
package favorites

import Hc.f_2
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class FavoritesLambdasTest {
    /**
     * Builds a fresh lambda for each call, so no state carries from one call to the next.
     */
    private fun run(classId: Int, value: Any?) = FavoritesNavLambda(classId)(value)

    @Test
    fun valueBranches() {
        val state = TeamsUiState(isLoading = false)
        // Id 3 returns a copy with isLoading true and id 4 one with it false; state itself stays
        // false afterwards, so neither changes its input.
        assertEquals(TeamsUiState(isLoading = true), run(3, state))
        assertEquals(state, run(4, TeamsUiState(isLoading = true)))
        assertEquals(false, state.isLoading)
        // Id 5 negates an Int: 40 gives -40.
        assertEquals(-40, run(5, 40))
        assertEquals("t1", run(7, TeamRow("t1")))
        // Id 8 turns a Sequence into its Iterator, read back here as a list.
        assertEquals(listOf(1, 2), (run(8, sequenceOf(1, 2)) as Iterator<*>).asSequence().toList())
        // Id 9 tests for null: true for null and false for "x".
        assertEquals(listOf(true, false), listOf(run(9, null), run(9, "x")))
        val request = f_2()
        assertSame(request, run(10, request))
        assertTrue(run(26, null) is DisposableEffectLambda)
        val job = Job()
        // Id 28 passes a Job through and yields null for anything else.
        assertEquals(listOf(job, null), listOf(run(28, job), run(28, "x")))
        val text = "2024-01-02T10:30t"
        // Ids 11, 13, 14 and 16 act as per-character predicates; each is applied to every
        // character of the text and must be true 2, 2, 1 and 12 times.
        assertEquals(listOf(2, 2, 1, 12), listOf(11, 13, 14, 16).map { id -> text.count { run(id, it) == true } })
    }

    @Test
    fun navigationTransitionAndFocusBranches() {
        // Ids 18 and 21 set up a NavArgumentBuilder in place: both give a string type, 18 with a
        // default value and 21 with none.
        val optional = NavArgumentBuilder().also { run(18, it) }
        assertEquals(listOf(NavType.StringType, "profile_button"), listOf(optional.type, optional.defaultValue))
        val required = NavArgumentBuilder().also { run(21, it) }
        assertEquals(listOf(NavType.StringType, null), listOf(required.type, required.defaultValue))
        // Ids 19 and 20 build fade transitions with 500 ms tweens, while 22 and 23 return the None
        // singletons.
        assertEquals(500, ((run(19, null) as EnterTransition).fade as TweenSpec).durationMillis)
        assertEquals(500, ((run(20, null) as ExitTransition).fade as TweenSpec).durationMillis)
        assertSame(EnterTransition.None, run(22, null))
        assertSame(ExitTransition.None, run(23, null))
        val options = NavOptionsBuilder().also { run(25, it) }
        // Id 25 pops up to the "shell" route, inclusive.
        assertEquals("shell" to true, options.popUpToRoute to options.popUpToInclusive)
        val properties = FocusProperties().also { run(29, it) }
        // Id 29 cancels focus moves to the left and right.
        assertEquals(listOf(FocusRequester.Cancel, FocusRequester.Cancel), listOf(properties.left, properties.right))
    }

    @Test
    fun actionInvokerRunsFocusVariantsOnlyOnFocusGained() {
        var runs = 0
        fun focus(focused: Boolean) = object : FocusState {
            override val isFocused = focused
        }
        // Variant 2 returns Unit and skips the action when focus is not gained.
        assertEquals(Unit, ActionInvoker({ runs++ }, 2)(focus(false)))
        assertEquals(0, runs)
        // Variant 0 runs the action on gained focus and variant 3 runs it even on an unfocused
        // state, so runs reaches 2.
        ActionInvoker({ runs++ }, 0)(focus(true))
        ActionInvoker({ runs++ }, 3)(focus(false))
        assertEquals(2, runs)
    }
}
