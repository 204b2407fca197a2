// Stand-in for a tracing library's carrier setter, reached under a renamed package.
package callbacks

interface Callback
