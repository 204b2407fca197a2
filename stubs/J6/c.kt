// Stand-in for the monitoring SDK's log message builders (obfuscated J6.c).
package J6

object c {
    @JvmField
    val p: () -> String = { "Cannot generate SHA-256 hash." }
}
