// Stand-in for Media3's androidx.media3.datasource.DataSource.
package androidx.media3.datasource

import android.net.Uri
import androidx.media3.common.DataReader
import java.io.IOException

interface DataSource : DataReader {
    /**
     * Ignores the listener; Media3 makes this abstract.
     */
    fun addTransferListener(transferListener: TransferListener) {}

    /** Returns the bytes to read, or -1 when unknown. */
    @Throws(IOException::class)
    fun open(dataSpec: DataSpec): Long

    fun getUri(): Uri?

    fun getResponseHeaders(): Map<String, List<String>> = emptyMap()

    @Throws(IOException::class)
    fun close()

    fun interface Factory {
        fun createDataSource(): DataSource
    }
}
