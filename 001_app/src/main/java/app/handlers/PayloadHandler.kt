package app.handlers

/** Handler for a feature's stored payloads, kept by FeatureStorageConfig. */
interface PayloadHandler
