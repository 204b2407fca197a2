// Stand-in for Jetpack Compose foundation's BasicText: draws nothing; each call's text and modifier are kept in
// drawnTexts, newest last.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val drawnTexts = mutableListOf<Pair<String, Modifier>>()

@Composable
fun BasicText(text: String, modifier: Modifier) {
    drawnTexts += text to modifier
}
