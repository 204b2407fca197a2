// Stand-in for Glide's ModelLoaderFactory (obfuscated K5.q_2).
package K5

interface q_2 {
    fun A(registry: v): p
}
