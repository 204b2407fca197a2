package metrics

import app.diagnostics.MultiCallback
import org.json.JSONObject

/**
 * Gathers the attributes of [providers] providers. When the last one is done, the parent callback
 * gets them all.
 */
class AttributeCollector(providers: Int) {
    val attributes = JSONObject()

    private var pending = providers

    fun onProviderDone(parent: MultiCallback) {
        // Success or not, each call counts one provider as done. The parent hears once, at 0;
        // further calls go negative and never fire it again.
        pending--
        if (pending == 0) parent.onSuccess(attributes)
    }
}
