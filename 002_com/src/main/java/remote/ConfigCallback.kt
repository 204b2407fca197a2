/*
 * Receives the outcome of a config fetch as a flag, or its error.
 */
package remote

import app.diagnostics.CommandError

interface ConfigCallback {
    fun onSuccess(updated: Boolean)

    fun onFailure(error: CommandError)
}
