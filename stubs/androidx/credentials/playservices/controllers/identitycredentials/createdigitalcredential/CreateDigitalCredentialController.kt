// Stand-in for Credentials' play-services CreateDigitalCredentialController: it reaches no provider; e runs the
// result callback the controller was given.
package androidx.credentials.playservices.controllers.identitycredentials.createdigitalcredential

class CreateDigitalCredentialController(private val callback: () -> Unit) {
    companion object {
        @JvmStatic
        fun e(controller: CreateDigitalCredentialController) = controller.callback()
    }
}
