// Stand-in for the data transport runtime's guarded critical section (reached under a renamed package).
package synchronization

interface CriticalSection {
    fun execute(): Any?
}
