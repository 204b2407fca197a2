// Stand-in for a tracing library's fixed-size text interner (reached under a renamed package): a table of
// [size] slots (a power of two) probed at most [probes] times from the text's hash; when no probed slot is
// free or matches, the new entry replaces the one in the first slot probed.
package intern

class Interner(private val size: Int, private val probes: Int) {
    interface Hasher {
        fun hash(text: CharSequence, start: Int, end: Int): Int
    }

    interface Matcher {
        fun matches(candidate: Any, text: CharSequence, start: Int, end: Int): Boolean
    }

    interface Creator {
        fun create(hash: Int, text: CharSequence, start: Int, end: Int): Any
    }

    private val slots = arrayOfNulls<Any>(size)

    @Synchronized
    fun intern(text: CharSequence, start: Int, end: Int, hasher: Hasher, matcher: Matcher, creator: Creator): Any {
        val hash = hasher.hash(text, start, end)
        val first = hash and (size - 1)
        for (i in 0 until probes) {
            val index = (first + i) and (size - 1)
            val candidate = slots[index]
            if (candidate == null || matcher.matches(candidate, text, start, end)) {
                return candidate ?: creator.create(hash, text, start, end).also { slots[index] = it }
            }
        }
        return creator.create(hash, text, start, end).also { slots[first] = it }
    }
}
