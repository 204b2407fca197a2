// Stand-in for a tracing library's context, reached under a renamed package.
package tracing

interface TraceContext
