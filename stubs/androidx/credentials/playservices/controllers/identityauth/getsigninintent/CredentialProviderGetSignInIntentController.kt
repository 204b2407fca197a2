// Stand-in for Credentials' play-services CredentialProviderGetSignInIntentController: it reaches no provider; v runs the
// result callback the controller was given; u and o hand an error to its credential callback.
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialUnsupportedException

class CredentialProviderGetSignInIntentController(private val callback: () -> Unit) {
    lateinit var credentialCallback: CredentialManagerCallback<*, GetCredentialException>

    companion object {
        @JvmStatic
        fun v(controller: CredentialProviderGetSignInIntentController) = controller.callback()

        @JvmStatic
        fun u(controller: CredentialProviderGetSignInIntentController, e: GetCredentialUnsupportedException) =
            controller.credentialCallback.onError(e)

        @JvmStatic
        fun o(controller: CredentialProviderGetSignInIntentController, e: GetCredentialException) =
            controller.credentialCallback.onError(e)
    }
}
