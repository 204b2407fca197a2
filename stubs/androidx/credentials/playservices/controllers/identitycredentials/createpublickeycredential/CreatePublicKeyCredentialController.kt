// Stand-in for Android Credentials' Play services passkey creation controller: i delivers a
// created passkey to its callback on the executor; q hands a response to the controller's credential callback
// and m an error to a callback, l an error to the controller's credential callback.
package androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.playservices.controllers.CredentialProviderController
import java.util.concurrent.Executor

abstract class CreatePublicKeyCredentialController {
    lateinit var credentialCallback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>

    companion object {
        @JvmStatic
        fun i(executor: Executor, callback: CredentialManagerCallback<*, *>, response: CreatePublicKeyCredentialResponse) =
            CredentialProviderController.b(executor, callback, response)

        @JvmStatic
        fun m(
            callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
            e: CreateCredentialException,
        ) = callback.onError(e)

        @JvmStatic
        fun q(controller: CreatePublicKeyCredentialController, response: CreateCredentialResponse) =
            controller.credentialCallback.onResult(response)

        @JvmStatic
        fun l(controller: CreatePublicKeyCredentialController, e: CreateCredentialException) =
            controller.credentialCallback.onError(e)
    }
}
