// Stand-in for Media3's androidx.media3.datasource.DataSource.
package androidx.media3.datasource

import android.net.Uri
import androidx.media3.common.DataReader
import java.io.IOException
import u2.I_2
import u2.l_2

interface DataSource : DataReader {
    fun addTransferListener(transferListener: I_2) {}

    /** Returns the bytes to read, or -1 when unknown. */
    @Throws(IOException::class)
    fun open(dataSpec: l_2): Long

    fun getUri(): Uri?

    fun getResponseHeaders(): Map<String, List<String>> = emptyMap()

    @Throws(IOException::class)
    fun close()

    fun interface Factory {
        fun createDataSource(): DataSource
    }
}
