/*
 * Gathers many small, independent implementations behind one class that satisfies many interfaces
 * at once: Glide loader and disk cache hooks, media3 HLS parser factories, a JSON view command
 * builder, a SHA-256 hex hasher, UUID parsing and device network queries. Only getState reads the
 * mode chosen at construction; the other instance members ignore it and keep no state of their
 * own. The companion's connectivity and Wi-Fi helpers reach system services through the shared
 * ContextHolder.context, and getSsid and getBssid consult isWifiAvailable before reading
 * connection info. These helpers return an empty string or false, rather than throwing, when the
 * context, service or active network is absent.
 */
package app.diagnostics

import E1.z_2
import M6.x_2
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParserFactory
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.preference.EditTextPreference
import appcontext.ContextHolder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Option
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.net.Inet4Address
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlin.jvm.Volatile
import logging.Logger

class DeviceNetworkHelper : ParsingLoadable.Parser,
    DiskCache,
    z_2,
    S6.f_2,
    HlsPlaylistParserFactory,
    H4.f_2,
    I5.a_2,
    H7.c,
    K6.a_2,
    L3.a_2,
    ModelLoaderFactory,
    f7.a_2,
    M3.c,
    M6.e_2,
    Option.CacheKeyUpdater {
    /**
     * Fixed at construction; getState is the only member that consults it.
     */
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    override fun build(registry: MultiModelLoaderFactory): ModelLoader {
        // Asks the registry for the loader that turns GlideUrl models into InputStream data and
        // wraps it in L5.b_2, so this factory reuses whichever GlideUrl loader is registered.
        return L5.b_2(registry.build(GlideUrl::class.java, InputStream::class.java))
    }

    override fun clear() {}

    override fun b(bytesToRead: Int, offset: Int, length: Int, allowBatching: Boolean) {}

    override fun shutdown() {}

    override fun u(result: H5.a_2?, bitmap: Bitmap?) {}

    /**
     * Every lookup misses: get returns null for any key and put below discards writes, so nothing
     * is ever stored on disk through this cache.
     */
    override fun get(request: Key?): File? {
        return null
    }

    override fun update(data: ByteArray?, value: Any?, digest: MessageDigest?) {}

    override fun getState(): H7.b_2 {
        // A mode of 16 yields I7.a_2(); every other mode, including 0 or negatives, falls through
        // to K7.c(null).
        when (this.mode) {
            16 -> return I7.a_2()
        }
        return K7.c(null)
    }

    override fun e(event: Int, param: Serializable?) {}

    override fun l0(model: L7.f_2): String {
        // Serializes the view model to a flat JSON command; if a, b and c hold 7, 2 and true, the
        // result is {"type":"view","viewId":7,"documentVersion":2,"hasAccessibility":true}.
        val commandJson = JsonObject()
        commandJson.addProperty("type", "view")
        commandJson.addProperty("viewId", model.a)
        commandJson.addProperty("documentVersion", model.b)
        commandJson.addProperty("hasAccessibility", model.c)
        return commandJson.toString()
    }

    override fun put(cacheKey: Key?, result: DiskCache.Writer?) {}

    override fun q() {}

    /**
     * Reads only the first line of the stream and hands it to Util.parseXsDateTime, so the body
     * must start with an xs:dateTime value; anything after that line is ignored.
     */
    override fun parse(uri: Uri, stream: InputStream) =
        Util.parseXsDateTime(BufferedReader(InputStreamReader(stream)).readLine())

    /**
     * Ignores all of its arguments and returns the shared M6.v.d value for every batch.
     */
    override fun g(context: A6.a_2, batch: List<*>, eventData: ByteArray?, baseTime: S6.c?): x_2 {
        return M6.v.d
    }

    /**
     * Passes the multivariant playlist and the previous media playlist through so the parser has
     * that context; the no-argument overload below builds a parser with neither.
     */
    override fun createPlaylistParser(multivariantPlaylist: HlsMultivariantPlaylist?, previousMediaPlaylist: HlsPlaylist?): ParsingLoadable.Parser {
        return HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist)
    }

    override fun h(): Boolean {
        return true
    }

    override fun createPlaylistParser(): ParsingLoadable.Parser {
        return HlsPlaylistParser()
    }

    /**
     * Returns null instead of throwing when the text isn't in UUID form, so callers must treat
     * null as a malformed id.
     */
    override fun i(model: String): UUID? {
        try {
            return UUID.fromString(model)
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

    override fun p(input: String): String? {
        try {
            // If SHA-256 isn't available, the exception goes to i1.c.u and the method falls
            // through to return null.
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(input.toByteArray(Charsets.UTF_8))
            val messageDigest = digest.digest()
            // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character
            // string; a byte of 10 renders as "0a" and a byte of -1 as "ff".
            return messageDigest.joinToString("") { "%02x".format(it) }
        } catch (ex: NoSuchAlgorithmException) {
            i1.c.u(e7.d.a, 5, z6.b_2.a, J6.c.p, ex, false, 48)
        }
        return null
    }

    override fun k(width: Int, height: Int, marginRight: Int, marginBottom: Int) {}

    private fun teardown() {}

    private fun init() {}

    override fun l(preference: EditTextPreference): CharSequence? {
        if (TextUtils.isEmpty(null)) {
            // The text is resolved through the preference's own context, so it follows that
            // context's resources and locale.
            return preference.context.getString(2131886398)
        }
        return null
    }

    companion object {
        /**
         * Volatile, so a write on one thread is seen by readers on other threads; fallbackInstance
         * below lacks that guarantee.
         */
        @Volatile
        @JvmField
        var instance: DeviceNetworkHelper? = null

        @JvmField
        var fallbackInstance: DeviceNetworkHelper? = null

        @JvmStatic
        fun getIpAddress(): String {
            // Scans interfaces in enumeration order, keeping only ones named eth0 or wlan0 in any
            // letter case that are up and have an address, and returns the first IPv4 address
            // found, skipping IPv6. With no match, or if listing interfaces throws, the result is
            // an empty string, never null.
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    if ((intf.name.equals("eth0", ignoreCase = true) || intf.name.equals("wlan0", ignoreCase = true)) &&
                        intf.isUp && intf.inetAddresses.hasMoreElements()
                    ) {
                        val enumIpAddr = intf.inetAddresses
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (inetAddress is Inet4Address) {
                                Logger.verbose("g", "IP = ${inetAddress.hostAddress}| intf=${intf.name}")
                                return inetAddress.hostAddress
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Interfaces could not be read; an empty address is returned.
            }
            return ""
        }

        @JvmStatic
        fun isWifiAvailable(): Boolean {
            var hasWifi = false
            val connectivityManager = ContextHolder.context?.getSystemService("connectivity") as ConnectivityManager?
            val network = connectivityManager?.let { connectivityManager.getNetworkCapabilities(it.activeNetwork) }
            // A missing context or service leaves network null, as does getNetworkCapabilities
            // when there's no active network; true needs transport 1 and capability 12 on the
            // active network.
            if (network != null && network.hasTransport(1) && network.hasCapability(12)) {
                hasWifi = true
            }
            Logger.verbose("g", "isWifiAvailable: ${hasWifi}")
            return hasWifi
        }

        @JvmStatic
        fun isWifiOrLanAvailable(): Boolean {
            var networkAvailable = false
            val connectivityManager = ContextHolder.context?.getSystemService("connectivity") as ConnectivityManager?
            val network = connectivityManager?.let { connectivityManager.getNetworkCapabilities(it.activeNetwork) }
            // Same check as isWifiAvailable, except transport 3 is accepted as well as transport
            // 1; capability 12 is still required.
            if (network != null && (network.hasTransport(1) || network.hasTransport(3)) && network.hasCapability(12)) {
                networkAvailable = true
            }
            Logger.verbose("g", "isWiFiOrLANAvailable: ${networkAvailable}")
            return networkAvailable
        }

        @JvmStatic
        fun getSsid(): String? {
            var ssid: String? = ""
            // Connection info is read only when isWifiAvailable is true; otherwise, or when the
            // context or WifiManager is missing, the empty-string default is returned.
            val connectionInfo = (ContextHolder.context?.applicationContext?.getSystemService("wifi") as WifiManager?)?.let {
                if (isWifiAvailable()) it.connectionInfo else null
            }
            if (connectionInfo != null) {
                ssid = connectionInfo.ssid
                // The platform reports this placeholder instead of the real name when permissions
                // are insufficient, so callers get UNKNOWN rather than the placeholder.
                if (ssid == "<unknown ssid>") {
                    Logger.verbose("g", "Insufficient permissions to access SSID: $ssid Setting to UNKNOWN")
                    ssid = "UNKNOWN"
                }
            }
            Logger.verbose("g", "SSID: ${ssid}")
            return ssid
        }

        @JvmStatic
        fun getBssid(): String? {
            var bssid: String? = ""
            val connectionInfo = (ContextHolder.context?.applicationContext?.getSystemService("wifi") as WifiManager?)?.let {
                if (isWifiAvailable()) it.connectionInfo else null
            }
            if (connectionInfo != null) {
                bssid = connectionInfo.bssid
                // Same normalization as getSsid, applied to the placeholder BSSID that stands in
                // for the real one when permissions are insufficient.
                if (bssid == "02:00:00:00:00:00") {
                    Logger.verbose("g", "Insufficient permissions to access BSSID: $bssid Setting to UNKNOWN")
                    bssid = "UNKNOWN"
                }
            }
            Logger.verbose("g", "BSSID: ${bssid}")
            return bssid
        }

        @JvmStatic
        fun hasSessionReplay(datadogContext: A6.a_2, sessionId: String?): Boolean {
            // The session-replay entry must be a map or absent, since this cast fails on anything
            // else; a missing session, a missing has_replay flag or a non-Boolean flag all give
            // false.
            val sessionReplay = datadogContext.q["session-replay"] as Map<*, *>?
            if (sessionReplay != null) {
                val session = sessionReplay[sessionId] as? Map<*, *>
                val hasReplay = session?.get("has_replay") as? Boolean
                if (hasReplay != null) {
                    return hasReplay
                }
            }
            return false
        }
    }
}
