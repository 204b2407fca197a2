// Stand-in for a library's path mapping table: path patterns and the value each maps to.
package paths

class PathMappings(@JvmField val mappings: Map<String, String?>)
