// Stand-in for an obfuscated library interface (H7.c) that hands out a state.
package H7

interface c {
    fun getState(): b_2
}
