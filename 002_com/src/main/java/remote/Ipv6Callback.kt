/*
 * Receives a fetched IPv6 address, which may be null, or the fetch error.
 */
package remote

import app.diagnostics.CommandError

interface Ipv6Callback {
    fun onSuccess(address: String?)

    fun onFailure(error: CommandError)
}
