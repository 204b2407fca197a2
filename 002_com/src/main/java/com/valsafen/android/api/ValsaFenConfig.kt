package com.valsafen.android.api

/**
 * The configuration a player plays its sources with.
 */
class ValsaFenConfig(val license: String? = null) {
    class Builder {
        private var license: String? = null

        /**
         * Returns the builder for chaining; without this call build gives a null license.
         */
        fun license(license: String) = apply { this.license = license }

        fun build() = ValsaFenConfig(license)
    }
}
