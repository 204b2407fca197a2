// Stand-in for Clerk's PasskeyCreationService, reached through its obfuscated `a`: creates no passkey and hands back
// the request it is given.
package com.clerk.api.passkeys

import Hc.f_2

object PasskeyCreationService {
    fun a(request: f_2): f_2 = request
}
