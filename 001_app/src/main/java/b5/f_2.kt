package b5

/**
 * A game: its id [a], the home team's id [O] and name [M], the away team's name [N] and id [P].
 */
class f_2(
    @JvmField val a: String,
    @JvmField val M: String?,
    @JvmField val N: String?,
    @JvmField val O: Int?,
    @JvmField val P: Int?,
)
