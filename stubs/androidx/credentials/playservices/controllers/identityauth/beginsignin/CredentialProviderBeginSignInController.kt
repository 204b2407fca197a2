// Stand-in for Credentials' play-services CredentialProviderBeginSignInController: it reaches no provider; t runs the
// result callback the controller was given.
package androidx.credentials.playservices.controllers.identityauth.beginsignin

class CredentialProviderBeginSignInController(private val callback: () -> Unit) {
    companion object {
        @JvmStatic
        fun t(controller: CredentialProviderBeginSignInController) = controller.callback()
    }
}
