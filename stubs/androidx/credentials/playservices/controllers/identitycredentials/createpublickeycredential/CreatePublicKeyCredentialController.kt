// Stand-in for Android Credentials' Play services passkey creation controller: i delivers a
// created passkey to its callback on the executor.
package androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential

import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.CredentialProviderController
import java.util.concurrent.Executor

abstract class CreatePublicKeyCredentialController {
    companion object {
        @JvmStatic
        fun i(executor: Executor, callback: CredentialManagerCallback<*, *>, response: CreatePublicKeyCredentialResponse) =
            CredentialProviderController.b(executor, callback, response)
    }
}
