// Stand-in for a Glide model loader (obfuscated L5.b_2) that wraps the URL loader it is given.
package L5

import K5.p

class b_2(val a: p) : p
