// Stand-in for Media3's TransferListener: told of the bytes a data source moves.
package androidx.media3.datasource

interface TransferListener {
    fun onBytesTransferred(bytesTransferred: Int) {}
}
