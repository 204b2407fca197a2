// Stand-in for the annotation that Compose's saved-state local lookup checks on the platform
// getter: a getter carrying it is skipped.
package app.base

@Retention(AnnotationRetention.RUNTIME)
annotation class SkipMarker
