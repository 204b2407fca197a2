/*
 * The exception that carries a player error's message, as ErrorEvent holds it.
 */
package com.valsafen.android.api.error

class ValsaFenException(message: String?) : Exception(message)
