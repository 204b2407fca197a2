package n5

/**
 * The crowd chat's UI state: its current screen [a] and whether [e] is set.
 */
class p_2(@JvmField val a: Any?, @JvmField val e: Boolean)
