// Stand-in for androidx.sqlite's open helper configuration (reached under a renamed package): keeps
// the database name and callback it is given.
package configuration

import callbacks.OpenHelperCallback

class OpenHelperConfig(@JvmField val name: String?, @JvmField val callback: OpenHelperCallback)
