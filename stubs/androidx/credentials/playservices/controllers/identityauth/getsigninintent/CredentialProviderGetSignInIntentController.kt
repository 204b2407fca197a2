// Stand-in for Credentials' play-services CredentialProviderGetSignInIntentController: it reaches no provider; v runs the
// result callback the controller was given.
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

class CredentialProviderGetSignInIntentController(private val callback: () -> Unit) {
    companion object {
        @JvmStatic
        fun v(controller: CredentialProviderGetSignInIntentController) = controller.callback()
    }
}
