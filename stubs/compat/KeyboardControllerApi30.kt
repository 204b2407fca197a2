// Stand-in for androidx.core's API 30 soft keyboard controller: keeps the view it controls.
package compat

import android.view.View

class KeyboardControllerApi30(view: View, @JvmField val kind: Int) {
    @JvmField
    var view: View? = view
}
