// Stand-in for WorkManager's ConstraintController (reached under a renamed package): keeps the constraint's
// last value; updateCallback hands a value to the callback, when there is one.
package controllers

class ConstraintListener(@JvmField val callback: ((Any?) -> Unit)?) {
    @JvmField var currentValue: Any? = null

    fun updateCallback(callback: ((Any?) -> Unit)?, value: Any?) {
        callback?.invoke(value)
    }
}
