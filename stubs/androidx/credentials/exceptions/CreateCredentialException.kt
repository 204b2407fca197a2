// Stand-in for Android Credentials' CreateCredentialException: a failed credential creation.
package androidx.credentials.exceptions

open class CreateCredentialException(message: String? = null) : Exception(message)
