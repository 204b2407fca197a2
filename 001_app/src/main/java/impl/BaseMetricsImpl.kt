package impl

import android.util.Pair
import attributes.ProviderAttributes
import config.ConfigManager
import events.SavedMetric
import org.json.JSONObject
import providers.ProviderRegistry

/**
 * The metrics client. An event logged before an active config and its providers are set is saved; later ones
 * get the default properties under their own and go to the providers, unless the provider attributes disable them.
 */
class BaseMetricsImpl {
    @JvmField var configManager: ConfigManager? = null
    @JvmField var providerAttributes: ProviderAttributes? = null
    @JvmField var providers: ProviderRegistry? = null
    @JvmField val defaultProperties = JSONObject()
    @JvmField val savedEvents = ArrayList<Pair<String, SavedMetric>>()

    fun logEvent(name: String, properties: JSONObject?, options: JSONObject?) {
        val config = configManager
        val registry = providers
        // The event is saved exactly as given, before any default properties are merged in.
        if (config == null || !config.isActive() || registry == null) {
            savedEvents.add(Pair(name, SavedMetric(properties, options)))
            return
        }
        // This check comes after the saving branch, so a disabled client still saves events logged
        // before setup. options is never read when an event is sent.
        if (providerAttributes?.enabled == false) return
        // The event is a copy made through the string form, so its writes never reach
        // defaultProperties.
        val event = JSONObject(defaultProperties.toString())
        // A given property overrides the default with the same key: defaults {a:1, b:2} plus {b:3}
        // sends {a:1, b:3}.
        properties?.keys()?.forEach { event.put(it, properties.get(it)) }
        registry.send(name, event)
    }
}
