// Stand-in for Media3's offline licence helper as its DRM listener uses it: the condition a key request waits on.
package drm

import android.os.ConditionVariable

class KeyRequestWaiter {
    @JvmField
    val condition = ConditionVariable()
}
