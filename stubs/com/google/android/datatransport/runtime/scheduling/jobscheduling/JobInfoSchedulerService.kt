// Stand-in for the data transport's JobInfoSchedulerService: a JobService that uploads nothing; subclasses say
// how a job starts and stops.
package com.google.android.datatransport.runtime.scheduling.jobscheduling

import android.app.job.JobService

abstract class JobInfoSchedulerService : JobService() {
    companion object {
        @JvmField val a = 0
    }
}
