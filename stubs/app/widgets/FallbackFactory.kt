// Stand-in for the default-value factory of Compose's saved-state local (one kind of a merged
// lambda class): read with no owner provided, it fails.
package app.widgets

class FallbackFactory(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = error("CompositionLocal LocalSavedStateRegistryOwner not present")
}
