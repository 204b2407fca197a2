package com.valsafen.android.internal.network.urlconnection

/**
 * Part of the URL-connection network layer whose deferred step is given at construction; [run] runs
 * it and returns what it gives.
 */
class ConnectionStep(private val step: () -> Any?) {
    companion object {
        /**
         * Static for Java callers; the step runs again on every call.
         */
        @JvmStatic
        fun run(connection: ConnectionStep): Any? = connection.step()
    }
}
