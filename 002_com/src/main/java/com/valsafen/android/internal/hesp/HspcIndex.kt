package com.valsafen.android.internal.hesp

import java.nio.ByteBuffer

/**
 * The number of a continuation chunk and the byte offset to start it at.
 */
internal data class HspcIndex(val number: Long, val offset: Long?) {
    companion object {
        /** Reads the number, then the offset when the init data holds one (big-endian longs). */
        fun from(emsgInitData: ByteArray): HspcIndex {
            val data = ByteBuffer.wrap(emsgInitData)
            // With only eight bytes, the offset is null. Fewer than eight throws
            // BufferUnderflowException.
            return HspcIndex(data.getLong(), if (data.remaining() >= 8) data.getLong() else null)
        }
    }
}
