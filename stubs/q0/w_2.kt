// Stand-in for Compose's bottom sheet state (obfuscated q0.w_2): a hides the sheet.
package q0

class w_2 {
    @JvmField var visible = true

    companion object {
        @JvmStatic
        fun a(sheet: w_2) {
            sheet.visible = false
        }
    }
}
