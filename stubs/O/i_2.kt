// Stand-in for the Compose foundation modifier node O.i_2: holds a reference, o, that is cleared
// when it is detached.
package O

import app.modifier.ModifierNode

class i_2(@JvmField var o: Any?) : ModifierNode()
