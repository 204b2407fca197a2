// Stand-in for an obfuscated monitoring SDK serializer interface (f7.a_2).
package f7

interface a_2 {
    fun l0(model: L7.f_2): String
}
