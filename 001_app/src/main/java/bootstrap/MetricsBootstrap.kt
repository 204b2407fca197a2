package bootstrap

import impl.BaseMetricsImpl

/** Starts metrics: once the config manager is ready, TaskDispatchRunnable kind 27 sets up metricsImpl with it. */
class MetricsBootstrap(@JvmField val metricsImpl: BaseMetricsImpl)
