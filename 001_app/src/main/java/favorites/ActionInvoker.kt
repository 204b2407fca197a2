package favorites

import androidx.compose.ui.focus.FocusState

// Variants 0..2 run the action when focus is gained; any other variant runs it unconditionally.
class ActionInvoker(
    private val action: () -> Unit,
    private val variant: Int,
) : (Any) -> Any {
    override fun invoke(value: Any): Any =
        when (variant) {
            0, 1, 2 -> {
                // The cast throws unless focus variants are only given a FocusState.
                if ((value as FocusState).isFocused) {
                    action()
                }
                // Focus callbacks return Unit whether or not the action ran.
                Unit
            }

            else -> action()
        }
}
