// Stand-in for the monitoring SDK's error log messages (reached under a renamed package).
package messages

object ErrorMessages {
    @JvmField val callFailure: () -> String = { "The call failed" }
}
