// Stand-in for the data transport runtime's work initializer (reached under a renamed name): holds the
// event store and the scheduler.
package scheduling

import persistence.DatabaseHelper

class EventRescheduler(@JvmField val store: DatabaseHelper, @JvmField val scheduler: WorkScheduler)
