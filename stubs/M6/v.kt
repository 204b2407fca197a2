// Stand-in for the monitoring SDK's unknown upload status (obfuscated M6.v), d its one instance.
package M6

class v private constructor() : x_2() {
    companion object {
        @JvmField
        val d = v()
    }
}
