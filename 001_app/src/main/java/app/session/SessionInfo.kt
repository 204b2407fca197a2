/*
 * Each instance gets a random UUID session id at construction and a lazy value, computed on first
 * access by a SwitchableTask.
 */
package app.session

import app.dispatch.SwitchableTask

import android.content.Context

import java.util.UUID

// File: SessionInfo.kt
// Exports: SessionInfo

class SessionInfo(val context: Context) {

    val sessionId: String = UUID.randomUUID().toString()

    val lazyHolder: Lazy<Any?> = lazy(SwitchableTask(this, 19))

}
