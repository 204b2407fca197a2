package selection

import media.MediaItem

/** Told which item was selected. */
fun interface SelectionListener {
    /**
     * A fun interface, so a lambda can serve as the listener.
     */
    fun onSelected(item: MediaItem)
}
