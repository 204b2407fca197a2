package parser

import channels.ChannelConfig
import logging.Logger
import org.json.JSONObject
import sdk.features.Util
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads the metrics config response into the config fields of Util, which delegate prints. kind
 * and strict are kept as given.
 */
class ResponseParser(val kind: Int, val strict: Boolean) {
    var delegate: Util? = null

    /** Throws when response is not a JSON object. Keys that are absent leave their fields as they were. */
    fun parse(response: String?) {
        // A null response throws NullPointerException; text that is not a JSON object throws
        // JSONException.
        val json = JSONObject(response!!)
        // The whole object is kept before any field is read, so Util.config is set even if a later
        // step throws.
        Util.config = json
        if (json.has("appId")) Util.appId = json.getString("appId")
        if (json.has("kind")) Util.kind = json.getString("kind")
        // optJSONObject gives null for an absent key or a non-object value, and either leaves the
        // map as it was.
        json.optJSONObject("allowedScreenDevices")?.let { Util.allowedScreenDevices = toMap(it) }
        json.optJSONObject("features")?.let { Util.features = toMap(it) }
        json.optJSONObject("metricsParams")?.let { Util.metricsParams = toMap(it) }
        json.optJSONObject("channelConfig")?.let { Util.channelConfig = ChannelConfig(toMap(it)) }
        if (json.has("externalIPV4Address")) Util.externalIPV4Address = json.getString("externalIPV4Address")
        // Elements are kept as JSONArray.get returns them, so strings and numbers can be mixed.
        json.optJSONArray("testIPs")?.let { ips -> Util.testIPs = ArrayList((0 until ips.length()).map { ips.get(it) }) }
        Logger.debug("a", "Config parsed: $delegate")
    }

    /**
     * Values stay as JSONObject.get returns them: nested objects are not turned into maps, and a
     * JSON null is stored as JSONObject.NULL.
     */
    private fun toMap(json: JSONObject): ConcurrentHashMap<Any, Any> {
        val map = ConcurrentHashMap<Any, Any>()
        for (key in json.keys()) map[key] = json.get(key)
        return map
    }
}
