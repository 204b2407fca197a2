/*
 * Binds focusRequesterForTeam to one shared requester map, giving a lookup by team id.
 */
package favorites

import androidx.compose.ui.focus.FocusRequester

class FocusRequesterLookup(
    private val requesters: MutableMap<String, FocusRequester>,
) : Function1<String, FocusRequester> {
    override fun invoke(teamId: String): FocusRequester =
        focusRequesterForTeam(requesters, teamId)
}
