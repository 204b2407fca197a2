// Stand-in for a tracing library's span, reached under a renamed package.
package tracing

interface TraceSpan
