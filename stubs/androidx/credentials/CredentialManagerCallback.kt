// Stand-in for Android Credentials' CredentialManagerCallback: receives a request's result.
package androidx.credentials

interface CredentialManagerCallback<R, E> {
    fun onResult(result: R)
}
