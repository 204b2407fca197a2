// Stand-in for Media3's androidx.media3.datasource.StatsDataSource, with the members under the names
// the code reads: bytes read (b), last opened Uri (c), last response headers (d).
package androidx.media3.datasource

import android.net.Uri

class StatsDataSource(private val upstream: DataSource) : DataSource {
    private val listeners = mutableListOf<TransferListener>()
    var b: Long = 0
        private set
    var c: Uri? = null
        private set
    var d: Map<String, List<String>> = emptyMap()
        private set

    override fun addTransferListener(transferListener: TransferListener) {
        listeners += transferListener
    }

    override fun open(dataSpec: DataSpec): Long {
        c = dataSpec.uri
        return upstream.open(dataSpec).also {
            c = upstream.getUri() ?: dataSpec.uri
            d = upstream.getResponseHeaders()
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
        upstream.read(buffer, offset, length).also { read ->
            if (read > 0) {
                b += read
                listeners.forEach { it.onBytesTransferred(read) }
            }
        }

    override fun getUri() = upstream.getUri()

    override fun close() = upstream.close()
}
