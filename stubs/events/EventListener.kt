// Stand-in for a player event listener (reached under a renamed package).
package events

interface EventListener {
    fun onEvent(data: EventData)

    fun onEventStarted(data: EventData)

    fun onEventEnded(data: EventData)

    fun onCleared()

    fun onReleased()
}
