// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat: sets a payload's parts and builds it.
package compat

import android.net.Uri
import android.os.Bundle

interface ContentBuilder {
    fun setFlags(flags: Int)

    fun setContentUri(contentUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): ContentPayload
}
