// Stand-in for Credentials' play-services CreatePasswordCredentialController: it reaches no provider; h hands
// a response to the controller's callback, k an error.
package androidx.credentials.playservices.controllers.identitycredentials.createpasswordcredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException

class CreatePasswordCredentialController(
    @JvmField val callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>
) {
    companion object {
        @JvmStatic
        fun h(controller: CreatePasswordCredentialController, response: CreateCredentialResponse) =
            controller.callback.onResult(response)

        @JvmStatic
        fun k(controller: CreatePasswordCredentialController, e: CreateCredentialException) =
            controller.callback.onError(e)
    }
}
