package favorites

import androidx.compose.ui.focus.FocusRequester

/**
 * Returns the requester stored for [teamId], creating and storing one on first use.
 */
fun focusRequesterForTeam(requesters: MutableMap<String, FocusRequester>, teamId: String): FocusRequester =
    requesters.getOrPut(teamId) { FocusRequester() }
