// Stand-in for the monitoring SDK's data uploader (obfuscated M6.e_2).
package M6

interface e_2 {
    fun g(context: A6.a_2, batch: List<*>, eventData: ByteArray?, baseTime: S6.c?): x_2
}
