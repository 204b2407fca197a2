package control

/** An entry of a list, which runs [onActivate] when activated. */
class ListEntry(private val onActivate: () -> Unit) {
    /**
     * Runs the entry's callback directly, with no check and no state.
     */
    companion object {
        @JvmStatic
        fun activate(entry: ListEntry) = entry.onActivate()
    }
}
