package device

import java.util.UUID

/** The device as metrics reports it: its type and an id made once per process. */
object DeviceIdentity {
    const val deviceType = "tv"

    /**
     * A new random UUID is made per process, so the id changes after every restart.
     */
    private val id = UUID.randomUUID().toString()

    @JvmStatic
    fun deviceId() = id
}
