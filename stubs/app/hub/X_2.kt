// Stand-in for the app's Compose sheet helper (obfuscated app.hub.X_2): e keeps the two flags it
// is given in the two states.
package app.hub

object X_2 {
    @JvmStatic
    fun e(sheet: q0.w_2, first: X.Z_2, second: X.Z_2, firstValue: Boolean, secondValue: Boolean) {
        first.a = firstValue
        second.a = secondValue
    }
}
