// Stand-in for the data transport runtime's dropped-event reasons (reached under a renamed name): the
// number each is stored as.
package metrics

enum class EventKind(val number: Int) {
    /** Removed for being older than the clean-up age. */
    REMOVED_COUNT(1),
}
