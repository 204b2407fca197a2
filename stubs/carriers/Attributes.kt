// Stand-in for a tracing library's carrier, reached under a renamed package.
package carriers

interface Attributes
