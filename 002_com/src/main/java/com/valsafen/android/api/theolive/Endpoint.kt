package com.valsafen.android.api.theolive

/** A THEOlive endpoint: the address its stream is played from. */
data class Endpoint(val src: String)
