/*
 * One EventType per player event class. BasePlayer.addEventListener checks each event with
 * isInstance against the type's class, so a listener receives only events of that class.
 */
package com.valsafen.android.api.event.player

import com.valsafen.android.api.event.EventType

/** The types of the events a player dispatches. */
object PlayerEventTypes {
    @JvmField val SOURCECHANGE = EventType(SourceChangeEvent::class.java)
    @JvmField val LOADEDMETADATA = EventType(LoadedMetadataEvent::class.java)
    /**
     * These events carry the playback position in seconds.
     */
    @JvmField val TIMEUPDATE = EventType(TimeUpdateEvent::class.java)
    @JvmField val PLAYING = EventType(PlayingEvent::class.java)
    @JvmField val PAUSE = EventType(PauseEvent::class.java)
    @JvmField val WAITING = EventType(WaitingEvent::class.java)
    @JvmField val SEEKED = EventType(SeekedEvent::class.java)
    @JvmField val ENDED = EventType(EndedEvent::class.java)
    @JvmField val ERROR = EventType(ErrorEvent::class.java)
}
