package app.feature

/** Context of the feature whose storage a FeatureStorageConfig describes. */
interface FeatureContext
