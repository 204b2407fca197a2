// Stand-in for androidx.core's ContentInfoCompat: a payload over its content source.
package compat

class ContentPayload(@JvmField val source: ContentSource)
