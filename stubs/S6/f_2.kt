// Stand-in for an obfuscated monitoring SDK interface (S6.f_2) with the members DeviceNetworkHelper overrides.
package S6

interface f_2 {
    fun shutdown()

    fun h(): Boolean
}
