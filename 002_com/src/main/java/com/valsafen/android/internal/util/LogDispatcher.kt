/*
 * Keeps a set of enabled tags and a list of log listeners. isTagEnabled reports whether a tag is
 * on. dispatchLog hands each line to every registered listener, in the order they were added,
 * without consulting the enabled tags.
 */
package com.valsafen.android.internal.util

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands the SDK's log lines of enabled tags to the registered listeners.
 */
object LogDispatcher {
    private val enabledTags = CopyOnWriteArraySet<String>()
    private val listeners = CopyOnWriteArrayList<(Int, String, String) -> Unit>()

    fun setTagEnabled(tag: String, enabled: Boolean) {
        // Set semantics: enabling a tag twice keeps one entry, and disabling an absent tag does
        // nothing.
        if (enabled) enabledTags.add(tag) else enabledTags.remove(tag)
    }

    fun isTagEnabled(tag: String): Boolean = tag in enabledTags

    fun addListener(listener: (level: Int, tag: String, message: String) -> Unit) {
        // Duplicates are allowed, so a listener added twice receives each line twice.
        listeners.add(listener)
    }

    fun dispatchLog(level: Int, tag: String, message: String) {
        listeners.forEach { it(level, tag, message) }
    }
}
