// Stand-in for an obfuscated library callback interface (E1.z_2) with the members DeviceNetworkHelper overrides.
package E1

interface z_2 {
    fun b(bytesToRead: Int, offset: Int, length: Int, allowBatching: Boolean)

    fun q()
}
