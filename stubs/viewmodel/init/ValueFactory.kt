// Stand-in for a library's value factory marker, reached under a renamed package.
package viewmodel.init

interface ValueFactory
