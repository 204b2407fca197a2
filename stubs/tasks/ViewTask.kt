// Stand-in for androidx.core's posted soft keyboard task: shows the input method for its view.
package tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class ViewTask(private val view: View, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
