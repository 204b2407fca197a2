// Stand-in for the monitoring SDK's view model (obfuscated L7.f_2): view id, document version and
// accessibility flag.
package L7

class f_2(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: Boolean)
