// Stand-in for kotlinx.serialization's internal descriptor implementation (Ec.g_2): a descriptor
// together with the descriptors of its type parameters (j).
package Ec

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(SealedSerializationApi::class)
class g_2(original: SerialDescriptor, @JvmField val j: Array<SerialDescriptor>) : SerialDescriptor by original
