package app.tracking

/** Messages logged when ResourceTimestamps has no timestamp to give. */
object TimestampWarnings {
    /**
     * These are typed as () -> String to match the message parameter of LoggerExtensions.log.
     */
    val missingStart: () -> String = { "No timestamp: the start timestamp is not set yet" }
    val pendingResources: () -> String = { "No timestamp: some resources are still pending" }
}
