package build

/** The app id metrics reports, with its version suffix (e.g. "app.v2.1"). */
object BuildInfo {
    @JvmField var appId = ""
}
