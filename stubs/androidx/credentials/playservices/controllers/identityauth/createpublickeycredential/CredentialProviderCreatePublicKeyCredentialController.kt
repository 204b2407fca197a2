// Stand-in for Credentials' play-services CredentialProviderCreatePublicKeyCredentialController: it reaches no provider; i runs the
// result callback the controller was given.
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

class CredentialProviderCreatePublicKeyCredentialController(private val callback: () -> Unit) {
    companion object {
        @JvmStatic
        fun i(controller: CredentialProviderCreatePublicKeyCredentialController) = controller.callback()
    }
}
