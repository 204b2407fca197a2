// Stand-in for OkHttp's Address as the code reaches it (obfuscated Pc.a_2): h is its URL, whose d
// is the host.
package Pc

class a_2(@JvmField val h: Url) {
    class Url(@JvmField val d: String)
}
