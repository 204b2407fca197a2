// Stand-in for the data transport runtime's uploader (reached under a renamed name): holds the event store.
package scheduling

import persistence.DatabaseHelper

class DatabaseCleanup(@JvmField val store: DatabaseHelper)
