/*
 * Checks that each analytics event reports its fixed name and builds its property map from its
 * constructor arguments. Some nullable fields stay in the map as null values, while others are
 * dropped. The team and chat events fill in defaults such as the organization "acme".
 */
package app.analytics.events

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsEventsTest {
    @Test
    fun eventsGiveTheirNameAndProperties() {
        val channel = ChannelSelected("c1", "Sports One", null)
        assertEquals("Channel Selected", channel.name)
        assertEquals(mapOf("channel_id" to "c1", "channel_name" to "Sports One", "program_name" to null), channel.properties)
        // A plain lookup gives null for a missing key as well, so this separately proves the key
        // is present with a null value.
        assertEquals(true, channel.properties.containsKey("program_name"))
    }

    @Test
    fun leagueLevelIsLeftOutWhenNullAndOrganizationDefaults() {
        val player = FavoritePlayerRemoved("p1", "Ann", "t1", "Owls", null)
        // A null league level is left out of the keys entirely, unlike ChannelSelected's null
        // program_name.
        assertEquals(setOf("player_id", "player_name", "team_id", "team_name"), player.properties.keys)
        assertEquals("minor", FavoritePlayerAdded("p1", "Ann", "t1", "Owls", "minor").properties["league_level"])
        val team = FavoriteTeamAdded("t1", "Owls")
        assertEquals(mapOf("team_id" to "t1", "team_name" to "Owls", "organization" to "acme"), team.properties)
        assertEquals("pro", FavoriteTeamRemoved("t1", "Owls", leagueLevel = "pro").properties["league_level"])
        assertEquals(mapOf("organization" to "acme"), FavoriteTeamsViewed().properties)
    }

    @Test
    fun logOutAndCrowdChatDefaults() {
        // A null source gives an empty map rather than a logout_source key holding null.
        assertEquals(emptyMap<String, String?>(), LogOut(null).properties)
        assertEquals(mapOf("logout_source" to "settings"), LogOut("settings").properties)
        val chat = CrowdChatViewed("g1", "h1", "Home", "Away", "a1").properties
        assertEquals("", chat["pubnub_channel_id"])
        assertEquals("fullscreen", chat["crowd_chat_mode"])
        assertEquals("acme", chat["organization"])
        // The count is the five constructor values plus the filled-in pubnub_channel_id,
        // crowd_chat_mode and organization.
        assertEquals(8, chat.size)
    }
}
