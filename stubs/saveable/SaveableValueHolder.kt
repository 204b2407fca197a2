// Stand-in for the holder behind the Jetpack Compose runtime-saveable rememberSaveable, under the app's name: it
// keeps the registry its value is saved to, if any.
package saveable

import androidx.compose.runtime.saveable.SaveableStateRegistry

class SaveableValueHolder(var registry: SaveableStateRegistry?)
