// Stand-in for the data transport runtime's client metrics builder (reached under a renamed name):
// keeps the fields it is given, and the two constructor values as they are.
package builders

import metrics.MetricsReport

class MetricsBuilder(val kind: Int, val flag: Boolean) {
    @JvmField var window: Any? = null
    @JvmField var entries: MutableList<Any?>? = null
    @JvmField var globalState: Any? = null
    @JvmField var namespace: String = ""

    fun build() = MetricsReport(window, entries, globalState, namespace)
}
