package policies

/** What a full queue does with a new task: reject it, drop the oldest task, or drop the new one. */
enum class OverflowPolicy {
    /**
     * BoundedTaskQueue picks these by ordinal, so reordering them changes what its overflow value
     * means.
     */
    REJECT,
    DROP_OLDEST,
    IGNORE_NEWEST,
}
