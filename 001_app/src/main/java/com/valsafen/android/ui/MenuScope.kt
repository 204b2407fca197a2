package com.valsafen.android.ui

/** The receiver of a player menu's content: the player whose choices the menu lists. */
class MenuScope(val player: Player)
