// Stand-in for the data transport runtime's TransportContext: a backend name, a priority and extras,
// kept as its builder was given them.
package transport

import priority.Priorities

class EventContext(val backendName: String?, val priority: Priorities?, val extras: ByteArray?) {
    class Builder {
        private var backendName: String? = null
        var priority: Priorities? = null
        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder {
            backendName = name
            return this
        }

        /**
         * A missing name passes; the runtime throws.
         */
        fun build() = EventContext(backendName, priority, extras)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
