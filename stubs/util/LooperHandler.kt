// Stand-in for Media3's handler wrapper (reached under a renamed package): posts to its Android handler.
package util

import android.os.Handler

class LooperHandler(@JvmField val handler: Handler) {
    fun post(runnable: Runnable) = handler.post(runnable)
}
