package com.valsafen.android.internal.util.lifecycle

/** An integration that follows the lifecycle of the player's host. */
interface LifeCycleListener
