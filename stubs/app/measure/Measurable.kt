// Stand-in for Compose UI's Measurable: a child measured under constraints packed as ConstraintsOps packs them.
package app.measure

fun interface Measurable {
    fun measure(constraints: Long): Placeable
}
