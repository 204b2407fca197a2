// Stand-in for Jetpack Navigation's NavArgumentBuilder: keeps the type and default value set on it.
package androidx.navigation

class NavArgumentBuilder {
    var type: NavType<*>? = null
    var defaultValue: Any? = null
}
