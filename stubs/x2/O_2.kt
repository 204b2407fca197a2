// Stand-in for Media3's LoadControl (obfuscated x2.O_2).
package x2

interface O_2 {
    fun shouldContinueLoading(parameters: N_2): Boolean
}
