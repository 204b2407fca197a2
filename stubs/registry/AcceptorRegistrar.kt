// Stand-in for a library's acceptor registrar interface (reached under a renamed package).
package registry

interface AcceptorRegistrar {
    fun registerAcceptor(acceptor: Any?, cls: Acceptor)
}
