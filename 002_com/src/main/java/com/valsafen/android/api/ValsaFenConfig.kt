package com.valsafen.android.api

/**
 * The configuration a player plays its sources with.
 */
class ValsaFenConfig
