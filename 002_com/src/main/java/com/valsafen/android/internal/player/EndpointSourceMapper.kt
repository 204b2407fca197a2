package com.valsafen.android.internal.player

import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.theolive.Endpoint

/** Points a source at an endpoint. */
class EndpointSourceMapper {
    companion object {
        /** [source] with its address taken from [endpoint]; its type is kept. */
        @JvmStatic
        fun withEndpoint(source: TypedSource, endpoint: Endpoint): TypedSource = source.copy(src = endpoint.src)
    }
}
