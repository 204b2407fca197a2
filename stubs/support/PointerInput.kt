// Stand-in for Compose UI's internal pointer input event: the pointer samples of one event.
package support

import pointer.PointerSample

class PointerInput(@JvmField val pointers: ArrayList<PointerSample>)
