// Stand-in for a monitoring library's session listener: told when the session id or its enabled state changes.
package sessions

fun interface SessionListener {
    fun onSessionChanged(sessionId: String, isEnabled: Boolean)
}
