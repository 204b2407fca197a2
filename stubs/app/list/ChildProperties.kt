// Stand-in for the semantics properties Compose gives a child node: an opaque value, compared by identity.
package app.list

class ChildProperties
