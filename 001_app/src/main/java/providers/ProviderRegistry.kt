package providers

import android.util.Pair
import config.ConfigManager
import org.json.JSONObject

/** The metrics providers of a config. Nothing is uploaded here: each event sent is kept, with its name. */
class ProviderRegistry(@JvmField val config: ConfigManager) {
    @JvmField val sent = ArrayList<Pair<String, JSONObject>>()

    fun send(name: String, properties: JSONObject) {
        // Events are appended in send order and never removed here.
        sent.add(Pair(name, properties))
    }
}
