// Stand-in for the Compose modifier node S.a_2.
package S

import app.modifier.ModifierNode

class a_2 : ModifierNode()
