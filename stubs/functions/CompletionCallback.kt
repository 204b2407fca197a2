// Kotlin's () -> Unit function type, reached under a renamed name.
package functions

typealias CompletionCallback = () -> Unit
