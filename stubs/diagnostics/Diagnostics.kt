// Stand-in for a tracing library's internal diagnostics (reached under a renamed package): sends nothing; it
// keeps each reported code with its value.
package diagnostics

object Diagnostics {
    @JvmField
    val reports = ArrayList<Pair<Int, Long>>()

    @JvmStatic
    fun report(code: Int, value: Long) {
        synchronized(reports) { reports.add(code to value) }
    }
}
