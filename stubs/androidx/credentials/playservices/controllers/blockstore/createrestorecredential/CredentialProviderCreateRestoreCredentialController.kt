// Stand-in for Android Credentials' Play services restore-credential controller: i delivers a
// created credential to its callback on the executor.
package androidx.credentials.playservices.controllers.blockstore.createrestorecredential

import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.playservices.controllers.CredentialProviderController
import java.util.concurrent.Executor

abstract class CredentialProviderCreateRestoreCredentialController {
    companion object {
        @JvmStatic
        fun i(executor: Executor, callback: CredentialManagerCallback<*, *>, response: CreateCredentialResponse) =
            CredentialProviderController.b(executor, callback, response)
    }
}
