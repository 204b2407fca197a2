/*
 * Dispatches on an integer to one of many unrelated small functions. These include copies of
 * TeamsUiState that set or clear isLoading, integer negation, and character tests for '-', 'T' or
 * 't', ':' and ASCII digits. Others supply navigation argument setup, back-stack popping, fade or
 * empty transitions, and focus properties that block sideways moves. Each branch casts value to
 * the type it expects, so a mismatched value throws ClassCastException, except in branch 28.
 */
package favorites

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import com.clerk.api.passkeys.PasskeyCreationService
import kotlinx.coroutines.Job

// Shared lambda bodies; [classId] selects which one runs.
class FavoritesNavLambda(private val classId: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (classId) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> (value as TeamsUiState).copy(isLoading = true)
            4 -> (value as TeamsUiState).copy(isLoading = false)
            // Branches 5 and 6 are the same negation; e.g. 120 yields -120.
            5 -> -(value as Int)
            6 -> -(value as Int)
            7 -> (value as TeamRow).teamId
            8 -> (value as Sequence<*>).iterator()
            // True only for null; any non-null value yields false.
            9 -> value == null
            10 -> PasskeyCreationService.a(value as Hc.f_2)
            11 -> (value as Char) == '-'
            12 -> (value as Char) == '-'
            13 -> {
                val ch = value as Char
                ch == 'T' || ch == 't'
            }

            14 -> (value as Char) == ':'
            15 -> (value as Char) == ':'
            16 -> (value as Char) in '0'..'9'
            17 -> ExitTransition.None
            18 -> {
                // Declares a string argument that falls back to "profile_button" when the route
                // leaves it out.
                val builder = value as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "profile_button"
                Unit
            }

            // Both fades last 500 ms.
            19 -> fadeIn(animationSpec = tween(500))
            20 -> fadeOut(animationSpec = tween(500))
            21 -> {
                (value as NavArgumentBuilder).type = NavType.StringType
                Unit
            }

            22 -> EnterTransition.None
            23 -> ExitTransition.None
            24 -> EnterTransition.None
            25 -> {
                (value as NavOptionsBuilder).popUpTo("shell") { inclusive = true }
                Unit
            }

            26 -> DisposableEffectLambda(1)
            27 -> value as Int
            // A safe cast, so a value that is not a Job gives null instead of throwing.
            28 -> value as? Job
            else -> {
                // Every classId not listed, including negatives, lands here and must pass
                // FocusProperties; Cancel on left and right stops focus from leaving sideways.
                val properties = value as FocusProperties
                properties.left = FocusRequester.Cancel
                properties.right = FocusRequester.Cancel
                Unit
            }
        }
}
