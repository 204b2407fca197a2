// Stand-in for the Compose runtime's StaticProvidableCompositionLocal.
package app.composer

class StaticLocal(defaultFactory: () -> Any?) : ProvidableLocal(defaultFactory)
