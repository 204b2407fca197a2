package callbacks

import navigation.VideoTarget

// Navigates the app to a video target.
fun interface NavigationCallback {
    /**
     * Because this is a fun interface with this single method, a Kotlin lambda can implement it.
     */
    fun invoke(target: VideoTarget)
}
