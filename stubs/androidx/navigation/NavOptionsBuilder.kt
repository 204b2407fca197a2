// Stand-in for Jetpack Navigation's NavOptionsBuilder: navigates nowhere; it keeps the popUpTo route and options.
package androidx.navigation

class NavOptionsBuilder {
    var popUpToRoute: String? = null
        private set
    var popUpToInclusive = false
        private set

    fun popUpTo(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit) {
        popUpToRoute = route
        popUpToInclusive = PopUpToBuilder().apply(popUpToBuilder).inclusive
    }
}
