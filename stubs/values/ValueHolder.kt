// Stand-in for a library's value holder, reached under a renamed package: keeps the kind it was made with.
package values

class ValueHolder(val kind: Int)
