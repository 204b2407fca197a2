package config

import org.json.JSONObject

/** The metrics config, active once one is loaded, and the app info it came with. */
class ConfigManager(private val config: JSONObject?, @JvmField val appInfo: Any?) {
    fun isActive() = config != null

    /** The object at a dotted path of the config, or fallback where the path is missing. */
    fun getJson(path: String, fallback: JSONObject): JSONObject {
        var node = config ?: return fallback
        // "a.b" walks key a, then key b. A missing key, or a value that is not an object, returns
        // fallback.
        for (key in path.split('.')) {
            node = node.optJSONObject(key) ?: return fallback
        }
        return node
    }
}
