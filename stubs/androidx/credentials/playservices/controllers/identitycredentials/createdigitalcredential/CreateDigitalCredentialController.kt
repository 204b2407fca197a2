// Stand-in for Credentials' play-services CreateDigitalCredentialController: it reaches no provider; e runs the
// result callback the controller was given; n hands a response to its credential callback, o an error.
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

class CreateDigitalCredentialController(private val callback: () -> Unit) {
    lateinit var credentialCallback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>

    companion object {
        @JvmStatic
        fun e(controller: CreateDigitalCredentialController) = controller.callback()

        @JvmStatic
        fun n(controller: CreateDigitalCredentialController, response: CreateCredentialResponse) =
            controller.credentialCallback.onResult(response)

        @JvmStatic
        fun o(controller: CreateDigitalCredentialController, e: CreateCredentialException) =
            controller.credentialCallback.onError(e)
    }
}
