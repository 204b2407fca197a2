// Stand-in for the data transport runtime's client metrics (reached under a renamed name): kept as built.
package metrics

class MetricsReport(val window: Any?, val entries: List<Any?>?, val globalState: Any?, val namespace: String)
