// Stand-in for a tracing library's carrier reader, reached under a renamed package.
package carriers

interface ContextInput
