package media

/** The items a list shows, in order. */
class ItemsHolder(val items: List<MediaItem>)
