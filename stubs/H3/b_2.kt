// Stand-in for Navigation's saved-state view model (H3.b_2): keeps the SavedStateHandle it is given.
package H3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class b_2(@JvmField val b: SavedStateHandle) : ViewModel()
