package playerevent

/** An event a player dispatches to its listeners. */
interface PlayerEvent
