// Stand-in for Compose UI's AndroidUriHandler (obfuscated M0.V_2): a is the context links open from.
package M0

import android.content.Context

class V_2(@JvmField val a: Context)
