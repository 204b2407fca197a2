// Stand-in for Android Credentials' Play services CredentialProviderController: b delivers a
// result to its callback on the executor.
package androidx.credentials.playservices.controllers

import androidx.credentials.CredentialManagerCallback
import java.util.concurrent.Executor

abstract class CredentialProviderController {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun b(executor: Executor, callback: CredentialManagerCallback<*, *>, result: Any?) {
            executor.execute { (callback as CredentialManagerCallback<Any?, *>).onResult(result) }
        }
    }
}
