/*
 * Adapts a single Callback to five behaviours chosen by kind: kind 0 guards a Command's state and
 * drives its retries, kinds 1 and 2 handle config and IPv6 fetch results, kind 3 forwards
 * attribute results and turns timeouts into partial success, and any other kind merges one
 * provider's attributes into an AttributeCollector. The meaning of callback and payload depends on
 * kind, and each branch casts them to the type it expects, so a mismatched construction fails with
 * ClassCastException only when a result arrives. Command state writes and attribute merges happen
 * inside synchronized blocks on those objects.
 */
package app.diagnostics

import logging.Logger
import metrics.AttributeCollector
import org.json.JSONObject
import parser.ResponseParser
import remote.ConfigCallback
import remote.Ipv6Callback
import sdk.features.Util

class MultiCallback : Callback {
    // Selects which of the callback behaviours below handles a result.
    val kind: Int
    /**
     * Typed by kind: a Callback for 0 and 3, ConfigCallback for 1, Ipv6Callback for 2,
     * AttributeCollector otherwise; payload is the Command for 0, a URL string used in logs for 1
     * and 2, the AttributeCollector for 3 and a parent MultiCallback otherwise.
     */
    val callback: Any?
    val payload: Any?

    constructor(command: Command, callback: Callback) {
        // Kind 0 wraps a Command so every result is checked against its state before reaching the
        // caller.
        this.kind = 0
        this.payload = command
        this.callback = callback
    }

    override fun onSuccess(data: Any?) {
        when (this.kind) {
            0 -> {
                val command = this.payload as Command
                synchronized(command) {
                    val state = command.state
                    // States 3, 5 and 4 mean timed out, cancelled or finished; a late success is
                    // dropped so the caller hears from this command at most once.
                    if (3 == state || 5 == state || 4 == state) {
                        Logger.debug(command.tag, "Success ignored because command timed out, cancelled or finished")
                    } else {
                        // Marking the command finished before forwarding sends any later success
                        // or failure into the ignored branch.
                        command.state = 4
                        command.cleanup()
                        Logger.debug(command.tag, "Command success!")
                        // Success goes to the command's callbackRef target, not to this.callback,
                        // and is skipped when that reference or its target is null.
                        val reference = command.callbackRef
                        (reference?.get() as Callback?)?.onSuccess(data)
                    }
                }
            }
            1 -> {
                val response = data as String?
                val callback = this.callback
                callback as ConfigCallback
                try {
                    Logger.info("a", "Config fetch successful")
                    val fetch = ResponseParser(11, false)
                    fetch.delegate = Util(26)
                    // A parse exception becomes a failure with code UNKNOWN and returns early, so
                    // onSuccess(true) runs only after a clean parse.
                    fetch.parse(response)
                } catch (e: Exception) {
                    Logger.error("a", "Failed parsing JSON response with a recoverable exception. Getting into recovery mode.")
                    callback.onFailure(CommandError("UNKNOWN", e.message))
                    return
                }
                callback.onSuccess(true)
            }
            2 -> {
                // The address is stored in the static Util.iPv6Address before the callback sees
                // it, so it stays readable elsewhere even if the callback ignores it.
                val address = data as String?
                Util.iPv6Address = address
                (this.callback as Ipv6Callback).onSuccess(address)
            }
            3 -> {
                (this.callback as Callback).onSuccess(data as JSONObject?)
            }
            else -> {
                // Data must be a JSONObject or null; null merges nothing but still reports the
                // provider done.
                data as JSONObject?
                val callback = this.callback
                callback as AttributeCollector
                val parent = this.payload as MultiCallback
                synchronized(callback.attributes) {
                    try {
                        if (data != null) {
                            val keys = data.keys()
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    // Each key replaces any value already stored under the same
                                    // key, and the whole merge runs under the attributes lock so
                                    // concurrent providers don't interleave.
                                    callback.attributes.put(key, data.get(key))
                                }
                            }
                        }
                        callback.onProviderDone(parent)
                    } catch (e: Exception) {
                        // Any exception from merging or from onProviderDone surfaces as a bare
                        // NullPointerException, so the original cause and message don't reach the
                        // caller.
                        throw NullPointerException()
                    }
                }
            }
        }
    }

    override fun onFailure(error: CommandError) {
        when (this.kind) {
            0 -> {
                val command = this.payload as Command
                synchronized(command) {
                    val state = command.state
                    // An ignored failure still runs cleanup, unlike the ignored success above, and
                    // returns without touching the retry count.
                    if (3 == state || 5 == state || 4 == state) {
                        Logger.debug(command.tag, "Failure ignored because command timed out, canceled or finished")
                        (this.payload as Command).cleanup()
                        return
                    }
                }
                // With retriesLeft at 3, the first two failures leave 2 and 1 and retry, and the
                // third leaves 0 and gives up, so the starting count equals the total number of
                // attempts.
                val retriesLeft = command.retriesLeft - 1
                command.retriesLeft = retriesLeft
                val policy = command.retryPolicy
                // Retry while attempts remain, unless a retry policy rejects this error.
                if ((retriesLeft > 0 && policy == null) || (retriesLeft > 0 && policy != null && policy.shouldRetry(error))) {
                    Logger.debug(command.tag, "Retrying command")
                    command.execute(this.callback as Callback, false)
                } else {
                    synchronized(this.payload as Command) {
                        (this.payload as Command).apply {
                            // Marks the command finished under its lock so a success arriving
                            // later is ignored rather than delivered after this failure.
                            state = 4
                            cleanup()
                        }
                    }
                    Logger.debug(command.tag, "Done with retries - calling onFailure")
                    (this.callback as Callback).onFailure(error)
                }
            }
            1 -> {
                Logger.info("a", "Config fetch failed for url= ${this.payload as String?} with error=${error.message}")
                (this.callback as ConfigCallback).onFailure(error)
            }
            2 -> {
                Logger.info("a", "IPv6 fetch failed for url = ${this.payload as String?} with error = ${error.message}")
                (this.callback as Ipv6Callback).onFailure(error)
            }
            3 -> {
                Logger.debug("AcmeMetrics_CollectAttributesCommand", "Failure occurred while collecting attributes, error: ${error.code}, message: ${error.message}")
                // A timeout isn't treated as failure: the caller receives whatever attributes the
                // collector in payload has gathered so far, while any other error code is passed
                // on unchanged.
                val timedOut = error.code == "EXCEEDED_TIMEOUT"
                val callback = this.callback as Callback
                if (timedOut) {
                    callback.onSuccess((this.payload as AttributeCollector).attributes)
                } else {
                    callback.onFailure(error)
                }
            }
            else -> {
                Logger.error("AcmeMetrics_CollectAttributesCommand", "Failed to fetch attributes from provider null: error: ${error.code}, message: ${error.message}")
                val callback = this.callback
                callback as AttributeCollector
                val parent = this.payload as MultiCallback
                synchronized(callback.attributes) {
                    // A failing provider adds no attributes but still calls onProviderDone with
                    // the parent, under the same lock as the success path.
                    callback.onProviderDone(parent)
                }
            }
        }
    }

    /**
     * General constructor; kind picks the branch in onSuccess and onFailure, and callback and
     * payload must match the types that branch casts them to.
     */
    constructor(kind: Int, callback: Any?, payload: Any?) {
        this.kind = kind
        this.callback = callback
        this.payload = payload
    }
}
