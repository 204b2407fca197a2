// Stand-in for Media3's TransferListener (obfuscated u2.I_2): told of the bytes a data source moves.
package u2

interface I_2 {
    fun onBytesTransferred(bytesTransferred: Int) {}
}
