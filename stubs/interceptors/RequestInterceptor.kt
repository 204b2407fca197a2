// Stand-in for the monitoring SDK's request interceptor, reached under a renamed package.
package interceptors

interface RequestInterceptor
