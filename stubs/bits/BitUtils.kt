// Stand-in for the hash-trie bit helper of a persistent collections library, reached under this name.
package bits

object BitUtils {
    /** The 5-bit segment of hash that picks a slot at the trie level starting at shift. */
    fun indexSegment(hash: Int, shift: Int): Int = (hash ushr shift) and 31
}
