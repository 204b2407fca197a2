// Stand-in for a library's sparse array helper (reached under a renamed package): copy puts every entry of a
// platform LongSparseArray into a LongSparseMap.
package arrays

import android.util.LongSparseArray
import collection.LongSparseMap

object LongSparseArrays {
    @JvmStatic
    fun copy(target: LongSparseMap, source: LongSparseArray<*>) {
        for (i in 0 until source.size()) {
            target.put(source.keyAt(i), source.valueAt(i))
        }
    }
}
