// Stand-in for a tracing library's tracer, span builder and context propagator, reached under a renamed package.
package tracing

import callbacks.Callback
import carriers.Attributes
import carriers.ContextInput

interface TraceBuilder {
    fun createTracer(context: TraceContext): TraceBuilder

    fun createTracerFactory(): TraceBuilder

    fun start(): TraceSpan

    fun bindContext(context: TraceContext, attributes: Attributes, callback: Callback)

    fun readContext(input: ContextInput): TraceContext?
}
