// Stand-in for Android Credentials' GetCredentialException: a failed credential request.
package androidx.credentials.exceptions

open class GetCredentialException(message: String? = null) : Exception(message)
