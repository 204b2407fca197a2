// Stand-in for a tracing library's span that records nothing, reached under a renamed package.
package tracing

class NoOpTraceSpan : TraceSpan
