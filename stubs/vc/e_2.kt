// Stand-in for the obfuscated library holder vc.e_2: keeps the value it is given and hands it back
// from d().
package vc

class e_2(private val value: Any?) {
    fun d(): Any? = value
}
