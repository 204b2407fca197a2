// Stand-in for Media3's event message metadata entry (reached as emsg.EmsgEntry): its duration in milliseconds.
package emsg

import androidx.media3.common.Metadata

class EmsgEntry(@JvmField val durationMs: Long) : Metadata.Entry
