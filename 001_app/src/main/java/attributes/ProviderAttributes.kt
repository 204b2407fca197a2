package attributes

/** Whether the metrics providers are enabled, and their timeout in milliseconds. */
class ProviderAttributes(@JvmField val timeout: Long, @JvmField val enabled: Boolean)
