// Stand-in for the obfuscated library helper vc.l_2: a hands back the value it is given.
package vc

object l_2 {
    @JvmStatic
    fun a(value: Any?): Any? = value
}
