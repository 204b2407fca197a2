// Stand-in for Google PAL's signal collection task, reached under a renamed package: it gathers no
// platform signals and completes source with none.
package tasks

import android.content.Context
import com.google.android.gms.tasks.TaskCompletionSource

class SignalTask(val kind: Int, private val source: TaskCompletionSource<Any>, val context: Context) : Runnable {
    override fun run() {
        source.setResult(null)
    }
}
