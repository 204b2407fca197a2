// Stand-in for Compose UI's InspectorInfo: keeps the name and the named values an element gives the inspector.
package app.inspect

class InspectorRecord {
    var name: String? = null
    val values = Values()

    class Values : LinkedHashMap<String, Any?>() {
        fun add(value: Any?, name: String) {
            put(name, value)
        }
    }
}
