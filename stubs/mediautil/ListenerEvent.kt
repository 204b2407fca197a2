// Stand-in for Media3's listener-set event (reached under a renamed package): delivers one event to a listener.
package mediautil

interface ListenerEvent {
    fun invoke(listener: Any?)
}
