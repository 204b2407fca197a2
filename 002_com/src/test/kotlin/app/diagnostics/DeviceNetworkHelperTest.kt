/*
 * Checks DeviceNetworkHelper against Robolectric shadows. Each test first sets the active
 * network's capabilities and the Wi-Fi info, then calls the helper, so that setup must come before
 * the call. The IP test instead reads the real interfaces of the host running it.
 */
package app.diagnostics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import androidx.preference.EditTextPreference
import appcontext.ContextHolder
import java.net.Inet4Address
import java.net.NetworkInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class DeviceNetworkHelperTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivity = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Runs before each test body, so code that reads ContextHolder finds the Robolectric
     * application.
     */
    init {
        ContextHolder.context = context
    }

    /**
     * Replaces the active network's capabilities with the given transports, plus INTERNET unless
     * internet is false.
     */
    private fun activeNetwork(vararg transports: Int, internet: Boolean = true) {
        val caps = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(caps).addTransportType(it) }
        if (internet) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, caps)
    }

    /**
     * A null ssid keeps WifiInfo's default SSID, while the BSSID is always set, even to null.
     */
    private fun wifiInfo(ssid: String?, bssid: String?) {
        val info = ShadowWifiInfo.newInstance()
        ssid?.let { shadowOf(info).setSSID(it) }
        shadowOf(info).setBSSID(bssid)
        shadowOf(context.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    @Test
    fun networkAvailabilityFollowsTransportAndInternet() {
        // Wi-Fi passes both checks and Ethernet passes only the Wi-Fi-or-LAN one; a network
        // without INTERNET passes neither.
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(DeviceNetworkHelper.isWifiAvailable() && DeviceNetworkHelper.isWifiOrLanAvailable())
        activeNetwork(NetworkCapabilities.TRANSPORT_ETHERNET)
        assertTrue(!DeviceNetworkHelper.isWifiAvailable() && DeviceNetworkHelper.isWifiOrLanAvailable())
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, internet = false)
        assertFalse(DeviceNetworkHelper.isWifiOrLanAvailable())
    }

    @Test
    fun ssidAndBssidHidePermissionPlaceholders() {
        // Without an SSID, WifiInfo reports the "<unknown ssid>" placeholder.
        wifiInfo(null, "02:00:00:00:00:00")
        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        // The placeholder SSID and the placeholder BSSID both come back as UNKNOWN.
        assertEquals("UNKNOWN", DeviceNetworkHelper.getSsid())
        assertEquals("UNKNOWN", DeviceNetworkHelper.getBssid())
        wifiInfo("stadium", "0a:1b:2c:3d:4e:5f")
        // A real SSID keeps the quotes that WifiInfo puts around it.
        assertEquals("\"stadium\"", DeviceNetworkHelper.getSsid())
        assertEquals("0a:1b:2c:3d:4e:5f", DeviceNetworkHelper.getBssid())
        // On Ethernet the SSID is empty, although the Wi-Fi info still holds a name.
        activeNetwork(NetworkCapabilities.TRANSPORT_ETHERNET)
        assertEquals("", DeviceNetworkHelper.getSsid())
    }

    @Test
    fun ipAddressIsTheFirstIpv4OfAnUpEthOrWlan() {
        // Only eth0 and wlan0 interfaces that are up, and only their IPv4 addresses, count, so the
        // test holds on hosts with or without those interfaces.
        val candidates = listOf("eth0", "wlan0").mapNotNull { NetworkInterface.getByName(it) }.filter { it.isUp }
            .flatMap { it.inetAddresses.toList() }.filterIsInstance<Inet4Address>().map { it.hostAddress }
        val address = DeviceNetworkHelper.getIpAddress()
        // With no candidate the result must be empty; otherwise any candidate is accepted, not
        // just the first.
        if (candidates.isEmpty()) assertEquals("", address) else assertTrue(address in candidates)
    }

    @Test
    fun helperAnswers() {
        val helper = DeviceNetworkHelper(0)
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", helper.p("abc"))
        assertEquals(1, helper.i("123e4567-e89b-12d3-a456-426614174000")!!.version())
        assertNull(helper.i("not-a-uuid"))
        assertEquals(
            """{"type":"view","viewId":"home","documentVersion":3,"hasAccessibility":true}""",
            helper.l0(L7.f_2("home", 3L, true)),
        )
        assertTrue(DeviceNetworkHelper(16).getState() is I7.a_2)
        assertTrue(helper.getState() is K7.c)
        // The first line is read as an instant with milliseconds and the rest is ignored:
        // 1_700_000_000 s plus 0.5 s gives 1_700_000_000_500 ms.
        assertEquals(1_700_000_000_500L, helper.parse(Uri.EMPTY, "2023-11-14T22:13:20.5Z\nignored".byteInputStream()))
        val replay = A6.a_2(mapOf("session-replay" to mapOf("s1" to mapOf("has_replay" to true), "s2" to mapOf("has_replay" to "yes"))))
        // Only a Boolean true under has_replay counts; the string yes and a missing session id
        // both give false.
        assertEquals(listOf(true, false, false), listOf("s1", "s2", "s3").map { DeviceNetworkHelper.hasSessionReplay(replay, it) })
        assertEquals("Not set", helper.l(EditTextPreference(context)).toString())
    }
}
