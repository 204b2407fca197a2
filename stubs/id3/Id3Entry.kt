// Stand-in for Media3's ID3 frame metadata entry (reached as id3.Id3Entry): the frame id and its text, when it
// carries text.
package id3

import androidx.media3.common.Metadata

class Id3Entry(@JvmField val id: String, @JvmField val text: String?) : Metadata.Entry
