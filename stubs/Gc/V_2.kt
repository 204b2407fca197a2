// Stand-in for kotlinx.serialization's internal descriptor helpers (Gc.V_2): f hashes a descriptor
// from its name, its elements' names and kinds, and its type parameters.
package Gc

import kotlinx.serialization.descriptors.SerialDescriptor

object V_2 {
    @JvmStatic
    fun f(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
        // The hash differs from the library's, which sums element serial names and kinds
        // separately.
        var result = 31 * descriptor.serialName.hashCode() + typeParams.contentHashCode()
        for (i in 0 until descriptor.elementsCount) {
            result = 31 * result + descriptor.getElementName(i).hashCode()
            result = 31 * result + descriptor.getElementDescriptor(i).kind.hashCode()
        }
        return result
    }
}
