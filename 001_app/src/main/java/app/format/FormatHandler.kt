package app.format

/** Handler for a feature's stored format, kept by FeatureStorageConfig. */
interface FormatHandler
