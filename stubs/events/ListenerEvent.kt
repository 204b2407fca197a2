// Stand-in for a listener-set event (reached under a renamed package): delivers one event to a listener.
package events

fun interface ListenerEvent {
    fun dispatch(listener: EventListener, data: EventData)
}
