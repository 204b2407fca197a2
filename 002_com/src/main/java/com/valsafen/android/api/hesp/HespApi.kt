package com.valsafen.android.api.hesp

/** The HESP features of a player. */
interface HespApi
