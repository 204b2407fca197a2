package entries

/** How entries' keys are mapped before they are handed on; [shared] is the app-wide instance. */
class EntryDefaults {
    /**
     * The identity mapping: every key is handed on unchanged.
     */
    val keyMapper: (Any?) -> Any? = { it }

    companion object {
        @JvmField
        val shared = EntryDefaults()
    }
}
