package com.valsafen.android.internal.network.urlconnection

/**
 * Part of the URL-connection network layer whose deferred step is given at construction; [a] runs
 * it and returns what it gives.
 */
class e_2(private val step: () -> Any?) {
    companion object {
        @JvmStatic
        fun a(connection: e_2): Any? = connection.step()
    }
}
