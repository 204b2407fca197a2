// Stand-in for Media3's SEI message consumer (reached under a renamed package).
package container

import r2.t

interface SeiConsumer {
    fun dispatchSeek(presentationTime: Long, data: t)
}
