// Stand-in for the data transport runtime's work scheduler (reached under a renamed name).
package scheduling

import transport.EventContext

fun interface WorkScheduler {
    fun schedule(transport: EventContext, attempt: Int, force: Boolean)
}
