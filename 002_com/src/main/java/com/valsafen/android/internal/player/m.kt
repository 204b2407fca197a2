package com.valsafen.android.internal.player

import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint

/** Points a source at an endpoint. */
class m {
    companion object {
        /** [source] with its address taken from [endpoint]; its type is kept. */
        @JvmStatic
        fun a(source: TypedSource, endpoint: Endpoint): TypedSource = source.copy(src = endpoint.src)
    }
}
