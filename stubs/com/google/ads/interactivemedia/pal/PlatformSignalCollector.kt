// Stand-in for Google PAL's platform signal collector interface.
package com.google.ads.interactivemedia.pal

import android.content.Context
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService

interface PlatformSignalCollector {
    fun collectSignals(context: Context, service: ExecutorService): Task<*>
}
