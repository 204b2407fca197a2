// Stand-in for Glide's DiskCache (obfuscated D5.f_2): get, put and clear.
package D5

import java.io.File

interface f_2 {
    fun c(request: e_2?): File?

    fun f(cacheKey: e_2?, result: q4.m?)

    fun a()
}
