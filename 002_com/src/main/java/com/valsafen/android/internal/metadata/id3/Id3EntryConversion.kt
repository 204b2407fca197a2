package com.valsafen.android.internal.metadata.id3

import id3.Id3Entry
import org.json.JSONObject

/**
 * The cue content of an ID3 frame: its id and text; null for a frame without text.
 */
internal fun Id3Entry.toTheo(): JSONObject? {
    // A frame without text gives no cue; its id is not kept.
    val text = text ?: return null
    return JSONObject().put("id", id).put("text", text)
}
