// Stand-in for the Compose runtime's ProvidableCompositionLocal: keeps the factory of its default
// value.
package app.composer

abstract class ProvidableLocal(@JvmField val defaultFactory: () -> Any?)
