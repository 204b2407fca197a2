// Stand-in for Jetpack Navigation's PopUpToBuilder: keeps the options set on it.
package androidx.navigation

class PopUpToBuilder {
    var inclusive = false
}
