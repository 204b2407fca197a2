// Stand-in for the monitoring SDK's Window.Callback wrapper base: passes every call to the wrapped callback.
package windows

import android.view.Window

open class WindowCallbackDelegate(private val delegate: Window.Callback) : Window.Callback by delegate
