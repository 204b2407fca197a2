// Stand-in for the monitoring SDK's string hash generator interface (obfuscated K6.a_2).
package K6

interface a_2 {
    fun p(input: String): String?
}
