package favorites

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.input.key.KeyEvent

// Shared callbacks for rows whose input is handled by the enclosing list.
object FocusLambda {
    /**
     * Returning false leaves every key to the enclosing handler.
     */
    val keyIgnored: (KeyEvent) -> Boolean = { false }

    val previewKeyIgnored: (KeyEvent) -> Boolean = { false }

    /**
     * Rows cannot take focus themselves; the list draws focus from its index.
     */
    val unfocusableProperties: (FocusProperties) -> Unit = { it.canFocus = false }

    val focusChangedIgnored: (Boolean) -> Unit = {}

    val keyIgnoreDefault: (KeyEvent) -> Boolean = { false }
}
