// Stand-in for a library's long-keyed sparse map (reached under a renamed package), on androidx.collection's.
package collection

import androidx.collection.LongSparseArray

class LongSparseMap : LongSparseArray<Any?>()
