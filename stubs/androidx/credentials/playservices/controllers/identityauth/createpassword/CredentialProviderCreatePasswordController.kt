// Stand-in for Credentials' play-services CredentialProviderCreatePasswordController: it reaches no provider; c runs the
// result callback the controller was given.
package androidx.credentials.playservices.controllers.identityauth.createpassword

class CredentialProviderCreatePasswordController(private val callback: () -> Unit) {
    companion object {
        @JvmStatic
        fun c(controller: CredentialProviderCreatePasswordController) = controller.callback()
    }
}
