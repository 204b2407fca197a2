// Stand-in for OkHttp's CertificatePinner as the code reaches it (obfuscated Pc.f_2): b is its
// certificate chain cleaner.
package Pc

class f_2(@JvmField val b: Cleaner?) {
    /** Cleans a server's certificate chain for a host; this stand-in checks nothing and hands it back. */
    class Cleaner {
        fun g(hostname: String, chain: List<*>): List<*> = chain
    }
}
