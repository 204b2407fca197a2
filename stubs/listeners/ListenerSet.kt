// Stand-in for the monitoring SDK's listener holder (merged class, chosen by kind): its items are a
// CopyOnWriteArraySet, so they may change while being iterated.
package listeners

import java.util.concurrent.CopyOnWriteArraySet

class ListenerSet(val kind: Int) {
    val items: MutableSet<Any> = CopyOnWriteArraySet()
}
