/*
 * Checks that the home screen schedules exactly one periodic background job and that the job's
 * service finishes straight away when started. The home screen is launched twice, so a single
 * pending job shows that repeated scheduling does not add a second job. The service is then
 * created directly, as the system would when the job is due, and its shadow records how the job
 * ended.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.lib.mon.AJobService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJobService;

import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.activity.MainActivity;

/** The periodic background job that the home screen schedules. */
public class PeriodicJobTest extends AppTest {

    @Test
    public void theHomeScreenSchedulesTheJobEveryTwoHoursAndItRunsToTheEnd() throws Exception {
        launch(MainActivity.class);
        // Two launches still leave one pending job, because both schedule under the same id.
        launch(MainActivity.class);

        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getPendingJob(1010);
        assertEquals(AJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // Two hours is 2 × 60 × 60 × 1000 = 7,200,000 ms.
        assertEquals(2 * 60 * 60 * 1000L, job.getIntervalMillis());
        assertTrue(job.isPersisted());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());

        // The host's part: the system starts the job's service when it is due.
        AJobService service = Robolectric.buildService(AJobService.class).create().get();
        // onStartJob returns false, so no work continues after the call, and the shadow shows
        // jobFinished was called without asking for a reschedule.
        assertFalse(service.onStartJob(null));
        ShadowJobService shadow = Shadow.extract(service);
        assertTrue(shadow.getIsJobFinished());
        assertFalse(shadow.getIsRescheduleNeeded());
    }
}
