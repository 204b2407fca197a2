package monitoring

/** An executor whose failed tasks are logged to its internal logger. */
interface MonitoredExecutor
