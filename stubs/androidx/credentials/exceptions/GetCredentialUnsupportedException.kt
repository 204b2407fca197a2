// Stand-in for Android Credentials' GetCredentialUnsupportedException: no provider can get credentials.
package androidx.credentials.exceptions

class GetCredentialUnsupportedException(message: String? = null) : GetCredentialException(message)
