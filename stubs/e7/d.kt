// Stand-in for the monitoring SDK's internal logger (obfuscated e7.d); a is the one not bound to an SDK instance.
package e7

class d private constructor() {
    companion object {
        @JvmField
        val a = d()
    }
}
