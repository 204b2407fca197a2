package collections.immutable

/**
 * Generic of the map entry stored in the map collection.
 *
 * @param K the type of key
 * @param V the type of value
 * @param kind 0 compares, hashes and prints the entry by key and value; any other kind uses the object defaults
 * @param key the key of the entry
 * @param value the value of the entry
 */
open class MapEntry<out K, out V>(
    val kind: Int,
    final override val key: K,
    override val value: V,
) : Map.Entry<K, V> {

    override fun equals(other: Any?): Boolean = when (kind) {
        // Kind 0 follows the Map.Entry contract, so it equals any entry with equal key and value.
        0 -> (other as? Map.Entry<*, *>)?.let { it.key == key && it.value == value } ?: false
        else -> super.equals(other)
    }

    override fun hashCode(): Int = when (kind) {
        // A null key or value hashes as 0, as Map.Entry specifies.
        0 -> (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
        else -> super.hashCode()
    }

    override fun toString(): String = when (kind) {
        0 -> "$key=$value"
        else -> super.toString()
    }
}
