// Stand-in for androidx.webkit's WebMessageCompat: a string or array-buffer message and its ports.
package messaging

import ports.PortHolder

class WebMessageData private constructor(
    @JvmField val data: String?,
    @JvmField val arrayBuffer: ByteArray?,
    @JvmField val ports: Array<PortHolder?>?
) {
    constructor(data: String?, ports: Array<PortHolder?>?) : this(data, null, ports)

    constructor(arrayBuffer: ByteArray, ports: Array<PortHolder?>?) : this(null, arrayBuffer, ports)
}
