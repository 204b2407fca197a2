// Stand-in for the monitoring SDK's retry policies, reached under a renamed package.
package retry

class RetryPolicies private constructor() {
    companion object {
        @JvmField
        val DEFAULT = RetryPolicies()
    }
}
