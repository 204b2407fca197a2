// Stand-in for Compose UI's internal pointer event: the changes by pointer id and the input they came from.
package events

import androidx.collection.LongSparseArray
import pointer.PointerChange
import support.PointerInput

class ProducedPointerEvent(@JvmField val changes: LongSparseArray<PointerChange>, @JvmField val input: PointerInput)
