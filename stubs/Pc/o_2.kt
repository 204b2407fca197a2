// Stand-in for OkHttp's Handshake as the code reaches it (obfuscated Pc.o_2): a gives the server's
// certificates.
package Pc

class o_2(private val peerCertificates: List<*>) {
    fun a(): List<*> = peerCertificates
}
