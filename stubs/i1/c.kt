// Stand-in for the monitoring SDK's internal-logger log call (obfuscated i1.c.u): writes to the
// Android log, level being an Android log priority, tagged by the target.
package i1

import android.util.Log

object c {
    @JvmStatic
    fun u(logger: e7.d, level: Int, target: z6.b_2, message: () -> String, throwable: Throwable?, onlyOnce: Boolean, mask: Int) {
        Log.println(level, target.name, message() + if (throwable != null) "\n" + Log.getStackTraceString(throwable) else "")
    }
}
