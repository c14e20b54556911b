/*
 * Checks MainActivity after firstRun and on relaunch: tab switching, and the folders and job its
 * startup creates. It also checks whether stored credentials are renewed against their UTC
 * expiration under two device zones, and the rate prompt after a finished round. Server traffic is
 * judged from StandInServer's recorded paths.
 */
package learn.words.learn.english.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrodex.about.star.RateStarActivity;
import com.lib.mon.AJobService;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;

/** The home shell: four tabs, startup housekeeping, the credentials rule, the rate prompt. */
public class MainActivityTest extends AppTest {

    @Test
    public void theFourTabsSwitchToTheirFragments() throws Exception {
        MainActivity main = firstRun();
        // The array order matches tab positions 0 to 3.
        Fragment[] fragments = {main.mainFragment, main.statisFragment, main.bookFragment, main.settingFragment};

        // Ending on 0 means home is reached by a real switch, since tab 0 is already selected on
        // arrival.
        for (int tab : new int[] {1, 2, 3, 0}) {
            main.tabLayout.getTabAt(tab).select();
            // tab is a fresh variable on each pass, so the lambda may capture it.
            idleUntil("tab " + tab, () -> fragments[tab].isVisible());
            assertSame(fragments[tab], main.currentFragment);
            for (Fragment other : fragments) {
                // Exactly the selected fragment is visible and every other one is hidden.
                assertEquals(other == fragments[tab], other.isVisible());
            }
        }
        // The startup housekeeping.
        assertTrue(packagePrefs().getBoolean("is_guide", false));
        assertTrue(new File(main.getFilesDir(), "wordPicture").isDirectory());
        assertTrue(new File(main.getFilesDir(), "music").isDirectory());
        // Job 1010 repeats every 7,200,000 ms, which is two hours.
        JobInfo job = main.getSystemService(JobScheduler.class).getPendingJob(1010);
        assertEquals(AJobService.class.getName(), job.getService().getClassName());
        assertEquals(7200000L, job.getIntervalMillis());
    }

    @Test
    public void expiredCredentialsAreRefreshedWhateverTheDeviceZone() throws Exception {
        // An hour past the expiration, which the server gives in UTC, on a device west of UTC.
        startMainWithCredentialsExpiring(-3600_000L, "America/New_York");

        idleUntil("new credentials", () -> !"old-token".equals(DianduPrefs.getString(app(), "token")));
        // The /v1/a/n request must have been sent for the token to change.
        assertTrue(server.paths().stream().anyMatch(p -> p.endsWith("/v1/a/n")));
    }

    @Test
    public void validCredentialsAreKeptWhateverTheDeviceZone() throws Exception {
        // An hour before the expiration, on a device east of UTC.
        startMainWithCredentialsExpiring(3600_000L, "Asia/Shanghai");

        // The home tab's version request is sent after MainActivity's own requests.
        idleUntil("the home tab's requests", () -> server.paths().stream().anyMatch(p -> p.endsWith("/v1/word-app-version"))
                && appThreadsDone());
        // Only after the version request has been sent and the threads are idle does the absence
        // of a /v1/a/n request mean anything.
        assertFalse(server.paths().stream().anyMatch(p -> p.endsWith("/v1/a/n")));
        assertEquals("old-token", DianduPrefs.getString(app(), "token"));
    }

    @Test
    public void aFinishedRoundAsksForARatingOnceTwoDaysOn() throws Exception {
        firstRun();
        DianduPrefs.putBoolean(app(), "FINISH_ONE_ROUND", true);
        // 49 hours ago is just past two days (48 h), the gap the prompt waits for.
        DianduPrefs.putLong(app(), "ASK_RANK", System.currentTimeMillis() - 49 * 3600_000L);

        launch(MainActivity.class);

        RateStarActivity prompt = next(RateStarActivity.class);
        // The prompt's text is the first child of the content view's first child.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) prompt.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(prompt.getString(R.string.rank_enjoy), text.getText().toString());
        assertNotNull(RateStarActivity.onRateListener);
        // The default is true, so false proves the flag was written back as false.
        assertFalse(DianduPrefs.getBoolean(app(), "FINISH_ONE_ROUND", true));
    }

    private void startMainWithCredentialsExpiring(long fromNow, String deviceZone) throws Exception {
        // Formats with a literal Z in the UTC zone, so the stored string is the UTC instant
        // whatever the default zone; with fromNow at -3600000 it is one hour ago.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        DianduPrefs.putString(app(), "ak", "old-ak");
        DianduPrefs.putString(app(), "sk", "old-sk");
        DianduPrefs.putString(app(), "token", "old-token");
        DianduPrefs.putString(app(), "expiration", utc.format(System.currentTimeMillis() + fromNow));
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone(deviceZone));
        // Only the launch runs under the device zone, and finally restores the JVM default even if
        // launch throws, since other tests in the sandbox share it.
        try {
            launch(MainActivity.class);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
