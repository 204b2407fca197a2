package channels

/** The channel settings of the metrics config, as the config response gives them. */
data class ChannelConfig(val values: Map<Any, Any>)
