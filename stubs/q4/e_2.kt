// Stand-in for the tracing library's span logger (obfuscated q4.e_2): c is its log tag, and A
// writes a message to Android's log at debug level, each "{}" replaced by the next argument.
package q4

import android.util.Log

class e_2(@JvmField val c: Any?) {
    companion object {
        @JvmStatic
        fun A(tag: String, format: String, vararg args: Any?) {
            val message = StringBuilder()
            var start = 0
            for (arg in args) {
                val at = format.indexOf("{}", start)
                if (at < 0) break
                message.append(format, start, at).append(arg)
                start = at + 2
            }
            Log.d(tag, message.append(format, start, format.length).toString())
        }
    }
}
