package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.credentials.playservices.controllers.identityauth.getsigninintent.TaskDispatchRunnable
import util.NetworkTypeObserver

/**
 * Broadcast receiver the build merged; kind 11 (connectivity changes) has its owner's network type read again
 * on the owner's executor, by TaskDispatchRunnable kind 23.
 */
class DispatchReceiver(@JvmField val owner: Any, @JvmField val kind: Int) : BroadcastReceiver() {
    /**
     * Runs on every broadcast, whatever kind is. owner must be a NetworkTypeObserver, or the cast
     * throws.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (owner as NetworkTypeObserver).executor.execute(TaskDispatchRunnable(23, this, context))
    }
}
