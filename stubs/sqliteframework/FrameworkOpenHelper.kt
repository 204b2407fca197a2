// Stand-in for androidx.sqlite's framework open helper (reached under a renamed package): opens
// nothing, keeps what it is given.
package sqliteframework

import android.content.Context
import callbacks.OpenHelperCallback
import sqlite.OpenHelper

class FrameworkOpenHelper(
    val context: Context,
    val name: String,
    val callback: OpenHelperCallback,
    val useNoBackupDirectory: Boolean,
    val allowDataLossOnRecovery: Boolean,
) : OpenHelper
