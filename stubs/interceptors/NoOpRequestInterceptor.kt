// Stand-in for the monitoring SDK's request interceptor that changes nothing, reached under a renamed package.
package interceptors

class NoOpRequestInterceptor : RequestInterceptor
