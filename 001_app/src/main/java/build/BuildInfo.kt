package build

/** The app's build information: the app id metrics reports, with its version suffix. */
object BuildInfo {
    /**
     * The id and the version are one string, so a version change means editing this value.
     */
    const val appId = "sportstv.1.0.0"
}
