package timing

/** Source of the current time in milliseconds. */
fun interface TimeProvider {
    /**
     * A fun interface, so a lambda that returns a fixed time can stand in for the clock.
     */
    fun currentTimeMillis(): Long
}
