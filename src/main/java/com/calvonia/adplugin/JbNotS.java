/*
 * JobService that keeps rescheduling itself. scheduleJob registers job id 111 to run while the
 * device is charging and idle, and each run loads notification schedules through
 * NotificationHelper and then schedules the next job.
 */
package com.calvonia.adplugin;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class JbNotS extends JobService {
    public static void scheduleJob(Context context) {
        if(context != null) {
            // JobScheduler exists only from API 21, so older devices schedule nothing here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }

            try {
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(ConfigStrings.decode(""));

                // Reusing the fixed id 111 makes each schedule call replace the pending job, so
                // there is never more than one job with this id.
                JobInfo.Builder builder = new JobInfo.Builder(111, new ComponentName(context, JbNotS.class));

                builder.setRequiresCharging(true);
                builder.setRequiresDeviceIdle(true);
                // 1000 * 60 * 60 = 3,600,000 ms, which is one hour. Because the deadline equals
                // the minimum latency, the job becomes due at one hour even if the charging and
                // idle constraints are not met.
                builder.setMinimumLatency(1000 * 60 * 60);
                builder.setOverrideDeadline(1000 * 60 * 60);

                if (jobScheduler != null) {
                    jobScheduler.schedule(builder.build());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            NotificationHelper.loadSchedules(this);
            scheduleJob(this);
        } catch (Exception e) {
        }

        // Returning false tells the system the work finished inside this call. The next run comes
        // from scheduleJob above.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to retry an interrupted run.
        return false;
    }
}
