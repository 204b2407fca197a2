/*
 * Tests TeamsKeyHandler and PlayersKeyHandler with platform KeyEvents under Robolectric. The
 * handlers built in a test share the focus area, indexes, scroll direction and FocusRequesters
 * held as fields. Each handler takes a key event and returns whether it was consumed, sending any
 * FavoritesAction into sent. The teams handler turns Enter or Center into follow-all or
 * unfollow-all for the selected team, moves focus down into players or up to a team, and consumes
 * left and right. The players handler moves within the list, toggles the focused player and at the
 * top passes focus to the follow-all button. Key-up events pass through both.
 */
package favorites

import android.view.KeyEvent as K
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyHandlersTest {
    private val teams = listOf(FavoriteTeam("t1"), FavoriteTeam("t2"))
    private val players = listOf(PlayerRow("p1", "Ann"), PlayerRow("p2", "Bo"))
    private val sent = mutableListOf<FavoritesAction>()
    private val area = mutableStateOf(FocusArea.TEAMS)
    private val teamIndex = mutableIntStateOf(0)
    /**
     * Starts at 3, past the two players, so a test that ends still at 3 shows the index was not
     * moved.
     */
    private val playerIndex = mutableIntStateOf(3)
    private val direction = mutableStateOf(ScrollDirection.INITIAL)
    /**
     * Keyed by team id; after an UP the focused team's requester is found here, and the lookup
     * test reuses this map.
     */
    private val requesters = mutableMapOf<String, FocusRequester>()
    private val playersRequester = FocusRequester()
    private val followAllRequester = FocusRequester()

    /**
     * Wraps a platform KeyEvent in Compose's KeyEvent, with key down as the default action.
     */
    private fun key(code: Int, action: Int = K.ACTION_DOWN) = KeyEvent(K(action, code))

    /**
     * Defaults are t1 selected, nothing in progress and follow rather than unfollow; every sent
     * action goes into sent.
     */
    private fun teams(
        selectedId: String? = "t1",
        inProgressId: String? = null,
        unfollow: Boolean = false,
        teams: List<FavoriteTeam> = this.teams,
        players: List<PlayerRow> = this.players,
    ) = TeamsKeyHandler(
        teams, players, playersRequester, SelectedTeam(inProgressId, null), selectedId, area, teamIndex, requesters,
        direction, playerIndex, unfollow,
    ) { sent += it }

    private fun players(inProgressPlayer: String? = null) =
        PlayersKeyHandler(followAllRequester, players, area, playerIndex, direction, SelectedTeam(null, inProgressPlayer)) { sent += it }

    @Test
    fun teamsEnterAndCenterSendBulkActionUnlessInProgressOrNoneSelected() {
        // Enter with t1 selected sends FollowAllPlayers, and Center with unfollow true sends
        // UnfollowAllPlayers.
        assertEquals(true, teams()(key(K.KEYCODE_ENTER)))
        assertEquals(true, teams(unfollow = true)(key(K.KEYCODE_DPAD_CENTER)))
        // A team in progress or no selected team still consumes the key but sends nothing, so sent
        // ends with just the two actions.
        assertEquals(true, teams(inProgressId = "t1")(key(K.KEYCODE_ENTER)))
        assertEquals(true, teams(selectedId = null)(key(K.KEYCODE_DPAD_CENTER)))
        // Key-up is not consumed and sends nothing.
        assertEquals(false, teams()(key(K.KEYCODE_ENTER, K.ACTION_UP)))
        assertEquals(listOf(FollowAllPlayers("t1"), UnfollowAllPlayers("t1")), sent)
    }

    @Test
    fun teamsDownEntersPlayersAtFirstAndIsConsumedWithNoPlayers() {
        // With no players DOWN is still consumed, but the area stays TEAMS and the players
        // requester gets no request.
        assertEquals(true, teams(players = emptyList())(key(K.KEYCODE_DPAD_DOWN)))
        assertEquals(listOf(FocusArea.TEAMS, 0), listOf(area.value, playersRequester.focusRequests))

        // With players, DOWN enters the players area at index 0, sets the direction to DOWN and
        // requests focus once.
        assertEquals(true, teams()(key(K.KEYCODE_DPAD_DOWN)))
        assertEquals(listOf(FocusArea.PLAYERS, 0, ScrollDirection.DOWN, 1),
            listOf(area.value, playerIndex.intValue, direction.value, playersRequester.focusRequests))
    }

    @Test
    fun teamsUpFocusesClampedTeamAndSideKeysAreConsumed() {
        area.value = FocusArea.PLAYERS
        // Index 5 is past the two teams and is clamped to the last one, t2, whose requester gets
        // the request.
        teamIndex.intValue = 5
        assertEquals(true, teams()(key(K.KEYCODE_DPAD_UP)))
        assertEquals(FocusArea.TEAMS, area.value)
        assertEquals(1, requesters.getValue("t2").focusRequests)

        area.value = FocusArea.PLAYERS
        // With no teams, UP still returns the area to TEAMS and is consumed.
        assertEquals(true, teams(teams = emptyList())(key(K.KEYCODE_DPAD_UP)))
        assertEquals(FocusArea.TEAMS, area.value)
        // LEFT and RIGHT are consumed, while BACK is passed on.
        assertEquals(listOf(true, true, false), listOf(K.KEYCODE_DPAD_LEFT, K.KEYCODE_DPAD_RIGHT, K.KEYCODE_BACK).map { teams()(key(it)) })
        // None of these keys sends an action.
        assertEquals(emptyList<FavoritesAction>(), sent)
    }

    @Test
    fun playersCenterAndEnterToggleFocusedPlayerUnlessSelectedOrPastEnd() {
        area.value = FocusArea.PLAYERS
        playerIndex.intValue = 1
        // Center at index 1 toggles p2.
        assertEquals(true, players()(key(K.KEYCODE_DPAD_CENTER)))
        // p2 being in progress blocks the toggle, and index 2 is past the two players; both keys
        // are still consumed with nothing sent.
        assertEquals(true, players(inProgressPlayer = "p2")(key(K.KEYCODE_ENTER)))
        playerIndex.intValue = 2
        assertEquals(true, players()(key(K.KEYCODE_ENTER)))
        assertEquals(listOf(PlayerFollowToggle("p2")), sent)
    }

    @Test
    fun playersUpAndDownStayInListAndUpAtTopGoesToFollowAll() {
        area.value = FocusArea.PLAYERS
        playerIndex.intValue = 0
        val handler = players()
        // The first DOWN moves 0 to 1; the second is still consumed but stays on the last player.
        handler(key(K.KEYCODE_DPAD_DOWN))
        assertEquals(true, handler(key(K.KEYCODE_DPAD_DOWN)))
        assertEquals(listOf(1, ScrollDirection.DOWN), listOf(playerIndex.intValue, direction.value))
        // UP returns to 0 with direction UP; another UP at 0 leaves the list for the follow-all
        // button.
        handler(key(K.KEYCODE_DPAD_UP))
        assertEquals(listOf(0, ScrollDirection.UP), listOf(playerIndex.intValue, direction.value))
        assertEquals(true, handler(key(K.KEYCODE_DPAD_UP)))
        assertEquals(listOf(FocusArea.FOLLOW_ALL_BUTTON, 1), listOf(area.value, followAllRequester.focusRequests))
    }

    @Test
    fun playersKeysPassOnOutsideTheirAreaOnKeyUpAndForOtherKeys() {
        // Built while the area is still TEAMS, the players handler passes DOWN on.
        val down = listOf(players()(key(K.KEYCODE_DPAD_DOWN)))
        area.value = FocusArea.PLAYERS
        // In the players area, key-up and BACK pass on, while LEFT and RIGHT are consumed.
        assertEquals(listOf(false, false, true, true, false),
            down + listOf(key(K.KEYCODE_DPAD_DOWN, K.ACTION_UP), key(K.KEYCODE_DPAD_LEFT), key(K.KEYCODE_DPAD_RIGHT), key(K.KEYCODE_BACK)).map { players()(it) })
        // None of these events moved the player index from 3.
        assertEquals(3, playerIndex.intValue)
    }

    @Test
    fun lookupReusesRequesterPerTeamId() {
        val lookup = FocusRequesterLookup(requesters)
        // The same id returns the same requester, and different ids return different ones.
        assertSame(lookup("t1"), lookup("t1"))
        assertNotSame(lookup("t1"), lookup("t2"))
    }
}
