// Stand-in for the DataStore file producer reached as B.D: gives the file a store is kept in.
package B

fun interface D {
    operator fun invoke(): Any?
}
