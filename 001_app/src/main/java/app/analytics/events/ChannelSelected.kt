/*
 * Describes a channel selection as an analytics event with snake_case property keys.
 */
package app.analytics.events

data class ChannelSelected(val channelId: String, val channelName: String, val programName: String?) : AnalyticsEvent {
    override val name = "Channel Selected"
    /**
     * The program_name key is always present; its value is null when programName is null.
     */
    override val properties: Map<String, String?> = mapOf(
        "channel_id" to channelId,
        "channel_name" to channelName,
        "program_name" to programName,
    )
}
