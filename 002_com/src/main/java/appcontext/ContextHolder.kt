package appcontext

import android.content.Context

/** The application context the diagnostics read system services from; null until set. */
object ContextHolder {
    @JvmField
    var context: Context? = null
}
