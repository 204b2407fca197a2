// Stand-in for Android Credentials' CreatePublicKeyCredentialResponse: a created passkey's
// registration response.
package androidx.credentials

class CreatePublicKeyCredentialResponse(val registrationResponseJson: String) : CreateCredentialResponse()
