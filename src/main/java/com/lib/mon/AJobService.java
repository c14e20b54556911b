/*
 * Ends every run of the job at once on the main thread and asks for no reschedule, so the system
 * frees the job right after the log line.
 */
package com.lib.mon;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

/**
 * The periodic job MainActivity schedules (id 1010, any network). What the job did beyond
 * starting its timer is not known, so it only logs the start and reports the job done.
 */
public class AJobService extends JobService {
    private static final String TAG = "com.lib.mon.AJobService";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "start timer");
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
