// Stand-in for Jetpack Navigation's NavType: one instance per argument type.
package androidx.navigation

class NavType<T> private constructor() {
    companion object {
        val StringType = NavType<String?>()
    }
}
