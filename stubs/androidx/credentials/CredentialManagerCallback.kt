// Stand-in for Android Credentials' CredentialManagerCallback: receives a request's result or error.
package androidx.credentials

interface CredentialManagerCallback<R, E> {
    fun onResult(result: R)

    /**
     * This body is empty; in Android Credentials onError has none and must be implemented.
     */
    fun onError(e: E) {}
}
