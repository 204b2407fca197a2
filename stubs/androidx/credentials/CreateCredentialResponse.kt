// Stand-in for Android Credentials' CreateCredentialResponse: the result of creating a credential.
package androidx.credentials

abstract class CreateCredentialResponse
