// Stand-in for Media3's LoadErrorHandlingPolicy (obfuscated O2.x_2).
package O2

interface x_2 {
    /** The delay before a retry, or C.TIME_UNSET for none. */
    fun getRetryDelayMsFor(loadErrorInfo: w_2): Long

    fun onLoadTaskConcluded(loadTaskId: Long)
}
