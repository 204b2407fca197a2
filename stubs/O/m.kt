// Stand-in for the Compose foundation modifier node O.m: holds a reference, k, that is cleared when
// it is detached.
package O

import app.modifier.ModifierNode

class m(@JvmField var k: Any?) : ModifierNode()
