// Stand-in for the monitoring SDK's interceptor builders, reached under a renamed package.
package interceptors

interface InterceptorBuilder {
    fun build(): RequestInterceptor

    fun createTracingInterceptor(tracingHeadersTypes: Set<*>): InterceptorBuilder

    fun createTracingConfig(): InterceptorBuilder
}
