// Stand-in for an obfuscated library interface (I5.a_2) that parses a UUID.
package I5

import java.util.UUID

interface a_2 {
    fun i(model: String): UUID?
}
