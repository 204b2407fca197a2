/*
 * Decides, from a failed command's error, whether to retry it.
 */
package app.diagnostics

interface RetryPolicy {
    fun shouldRetry(error: CommandError): Boolean
}
