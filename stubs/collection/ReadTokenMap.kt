// The app's name for androidx.collection's MutableObjectIntMap as the Jetpack Compose runtime uses it: the state
// objects a scope read, each with the token of its read.
package collection

import androidx.collection.MutableObjectIntMap

typealias ReadTokenMap = MutableObjectIntMap<Any?>
