// Stand-in for androidx.core's ContentInfoCompat.Compat: the content a payload reads from.
package compat

import android.content.ClipData
import android.view.ContentInfo

interface ContentSource {
    fun getContentInfo(): ContentInfo?

    fun getClip(): ClipData

    fun getSource(): Int

    fun getFlags(): Int
}
