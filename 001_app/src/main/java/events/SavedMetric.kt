package events

import org.json.JSONObject

/** An event's properties and options, kept until metrics can log it. */
class SavedMetric(@JvmField val properties: JSONObject?, @JvmField val options: JSONObject?)
