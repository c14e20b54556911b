/*
 * Hosts the four main tabs as fragments that are added once and then shown or hidden, and keeps
 * them and the visible one across recreation through onSaveInstanceState. On creation it also
 * calls DictApi with MainTokenCallback when the stored ak or token is missing or its expiration
 * has passed. It then prepares and prunes local picture and audio folders, loads resume counters
 * that onDestroy writes back, and schedules a periodic background job. onResume drives a rating
 * prompt: RankPromptListener and RankTimerRunnable count the seconds after the user goes to rate,
 * and a return after at least ten seconds sets IS_RANK so the prompt stops.
 */
package learn.words.learn.english.simple.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lib.mon.AJobService;
import com.jalrodex.about.star.RateStarActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import about.intent.AboutIntents;
import network.DictApi;
import network.HttpClientFactory;
import app.home.BookListFragment;
import app.home.HomeFragment;
import app.home.SettingsFragment;
import app.home.WordBookListFragment;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.view.TabItem;
import app.listeners.MainTabSelectedListener;
import app.listeners.MainTokenCallback;
import app.prefs.DianduPrefs;
import app.prefs.PreferencesManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity {
    public static MainActivity instance;
    public HomeFragment mainFragment;
    public SettingsFragment settingFragment;
    public BookListFragment bookFragment;
    public WordBookListFragment statisFragment;
    public TabLayout tabLayout;
    public Fragment currentFragment;
    public boolean isFirstRun = true;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it is 0 until the
     * first press.
     */
    public long lastBackPressTime;
    public boolean allowBackRunning = false;
    /**
     * Held in memory from onCreate, which loads them, to onDestroy, which persists them.
     */
    public int setResumeCount = 0;
    public int mainResumeCount = 0;
    /**
     * Set by RankPromptListener when the user goes to rate and cleared in onResume; while it is
     * set, RankTimerRunnable adds one to rankWaitSeconds each second.
     */
    public boolean rankPromptPending = false;
    public int rankWaitSeconds = 0;
    /**
     * Shared formatter for the token expiration check; onCreate sets its time zone to UTC before
     * using it.
     */
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Switches the visible tab content by hiding the current fragment and showing the target,
     * first adding the target to the content container if it is not attached. Passing the fragment
     * that is already current does nothing. currentFragment is updated before commit, so the field
     * changes even though the transaction runs later.
     */
    public static void switchFragment(MainActivity mainActivity, Fragment fragment) {
        if (mainActivity.currentFragment != fragment) {
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(mainActivity.currentFragment);
            mainActivity.currentFragment = fragment;
            if (fragment.isAdded()) {
                ft.show(fragment);
                ft.commit();
            } else {
                ft.add(R.id.content, fragment, null);
                ft.show(fragment);
                ft.commit();
            }
        }
    }

    @Override
    public final void setupBeforeLayout() {
    }

    @Override
    public final void onBackPressed() {
        // The home fragment's speed dial is closed on every back press, before the exit check.
        this.mainFragment.speedDial.close(true);
        // Two presses within 2000 ms send the task to the background instead of finishing the
        // activity. For example, presses 1500 ms apart leave the app, while presses 2500 ms apart
        // only show the toast again and restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            moveTaskToBack(true);
        } else {
            Toast.makeText(this, getResources().getString(R.string.main_text_exit),
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_main);
        instance = this;
        tabLayout = findViewById(R.id.tabLayout);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragments come back from the state bundle under the keys
        // onSaveInstanceState wrote, and FragmentPosition picks the visible one; an unknown value
        // falls back to the home fragment.
        if (savedInstanceState != null) {
            mainFragment = (HomeFragment) fragmentManager.getFragment(savedInstanceState,
                    "MainFragment");
            statisFragment = (WordBookListFragment) fragmentManager.getFragment(
                    savedInstanceState, "StatisFragment");
            bookFragment = (BookListFragment) fragmentManager.getFragment(savedInstanceState, "BookFragment");
            settingFragment = (SettingsFragment) fragmentManager.getFragment(
                    savedInstanceState, "SettingFragment");
            int currentFragmentPosition = savedInstanceState.getInt("FragmentPosition");
            switch (currentFragmentPosition) {
                case 0:
                default:
                    currentFragment = mainFragment;
                    break;
                case 1:
                    currentFragment = statisFragment;
                    break;
                case 2:
                    currentFragment = bookFragment;
                    break;
                case 3:
                    currentFragment = settingFragment;
                    break;
            }
        } else {
            // On a fresh start all four fragments are added in one transaction and three are
            // hidden, so later tab switches only show and hide them.
            if (mainFragment == null) mainFragment = new HomeFragment();
            if (statisFragment == null) statisFragment = new WordBookListFragment();
            if (bookFragment == null) bookFragment = new BookListFragment();
            if (settingFragment == null) settingFragment = new SettingsFragment();
            currentFragment = mainFragment;
            transaction.add(R.id.content, mainFragment, null);
            transaction.add(R.id.content, statisFragment, null);
            transaction.add(R.id.content, bookFragment, null);
            transaction.add(R.id.content, settingFragment, null);
            transaction.hide(statisFragment);
            transaction.hide(settingFragment);
            transaction.hide(bookFragment);
            transaction.commit();
        }
        // Four tabs get custom views, and their order 0 to 3 matches the FragmentPosition codes.
        TabLayout.Tab tabItem1 = tabLayout.newTab();
        TabLayout.Tab tabItem2 = tabLayout.newTab();
        TabLayout.Tab tabItem3 = tabLayout.newTab();
        TabLayout.Tab tabItem4 = tabLayout.newTab();
        tabLayout.addTab(tabItem1);
        tabLayout.addTab(tabItem2);
        tabLayout.addTab(tabItem3);
        tabLayout.addTab(tabItem4);
        TabItem ti1 = new TabItem(R.drawable.l_main_tab_main_normal, this,
                getResources().getString(R.string.main_study));
        TabItem ti2 = new TabItem(R.drawable.l_main_tab_statis_normal, this,
                getString(R.string.main_tab_statis));
        TabItem ti3 = new TabItem(R.drawable.l_main_tab_book_normal, this,
                getString(R.string.main_tab_word_rank));
        TabItem ti4 = new TabItem(R.drawable.l_main_tab_setting_normal, this,
                getResources().getString(R.string.main_tab_setting));
        tabItem1.setCustomView(ti1);
        tabItem2.setCustomView(ti2);
        tabItem3.setCustomView(ti3);
        tabItem4.setCustomView(ti4);
        // The tab for the visible fragment is selected before the listener is attached, so this
        // first selection does not reach MainTabSelectedListener.
        if (currentFragment == mainFragment) tabLayout.selectTab(tabItem1, true);
        else if (currentFragment == statisFragment) tabLayout.selectTab(tabItem2, true);
        else if (currentFragment == bookFragment) tabLayout.selectTab(tabItem3, true);
        else if (currentFragment == settingFragment) tabLayout.selectTab(tabItem4, true);
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
        boolean isExpiration;
        String getExpiration = DianduPrefs.getString(this, "expiration");
        // Turns a stored "yyyy-MM-ddTHH:mm:ssZ" into the formatter's "yyyy-MM-dd HH:mm:ss".
        // The Z marks UTC, so the formatter reads it in UTC, whatever the device's time zone.
        String newExpiration = getExpiration.replace("T", " ");
        newExpiration = newExpiration.replace("Z", "");
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date expiration = dateTimeFormat.parse(newExpiration);
            // The current time is formatted and then parsed again to drop milliseconds, so both
            // dates are compared in whole seconds in UTC.
            Date now = dateTimeFormat.parse(dateTimeFormat.format(System.currentTimeMillis()));
            // The token counts as expired only when its time is strictly before now.
            isExpiration = expiration.before(now);
        } catch (ParseException e) {
            e.printStackTrace();
            // Text that does not parse counts as expired, which forces the request below.
            isExpiration = true;
        }
        // A request goes out when ak is missing, the token is empty or the expiration has passed;
        // MainTokenCallback handles the reply.
        if (DianduPrefs.getString(this, "ak") == null
                || DianduPrefs.getString(this, "token").equals("")
                || isExpiration) {
            DictApi api = new Retrofit.Builder()
                    .baseUrl("https://files.vocabhost.example/wordapp/")
                    .client(HttpClientFactory.create(this))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(DictApi.class);
            api.fetchNotice("v1/a/n").enqueue(new MainTokenCallback(this));
        }
        // Makes sure the wordPicture and music folders exist under the app's files directory;
        // mkdir creates only that last folder.
        File file = new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture");
        if (!file.isDirectory()) {
            file.mkdir();
        }
        file = new File(getFilesDir().getAbsolutePath() + File.separator + "music");
        if (!file.isDirectory()) {
            file.mkdir();
        }
        PreferencesManager preferencesManager = PreferencesManager.getInstance(this);
        final String name =
                PreferencesManager.PreferencesName(this);
        SharedPreferences.Editor editor = preferencesManager.getEditor(name);
        // Each start stores a 0 login status for the current preferences name and sets is_guide to
        // true.
        preferencesManager.loginStatusCache.put(name, 0);
        preferencesManager.putValue(editor, "is_guide", Boolean.TRUE);
        // Audio files last modified more than 864000000 ms (10 days) ago are deleted. Only direct
        // children of the music folder are checked, and listFiles gives null if the folder cannot
        // be read.
        file = new File(getFilesDir().getAbsolutePath() + "/music");
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            long nowTime = System.currentTimeMillis();
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    if (nowTime - childFile.lastModified() > 864000000L) {
                        childFile.delete();
                    }
                }
            }
        }
        // The counters are loaded here and persisted again in onDestroy.
        this.setResumeCount = DianduPrefs.getInt(0, this, "SET_RESUME_COUNT");
        this.mainResumeCount = DianduPrefs.getInt(0, this, "MAIN_RESUME_COUNT");
        this.allowBackRunning = DianduPrefs.getBoolean(this,
                "ALLOW_BACK_RUNNING", false);
        DianduPrefs.putInt(32, this, "key_primary_version");
        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler != null) {
            // The labeled block lets a failure to read pending jobs skip scheduling altogether.
            scheduleJob:
            {
                List<JobInfo> pendingJobs;
                try {
                    pendingJobs = jobScheduler.getAllPendingJobs();
                } catch (NullPointerException e) {
                    break scheduleJob;
                }
                // Replace an already pending job with the same id
                if (pendingJobs != null) {
                    for (JobInfo pendingJob : pendingJobs) {
                        if (pendingJob.getId() == 1010) {
                            jobScheduler.cancel(1010);
                            break;
                        }
                    }
                }
                // Job 1010 runs AJobService every 7200000 ms (2 hours) on any network, with or
                // without charging, and setPersisted keeps it across reboots. A failure to
                // schedule is ignored.
                JobInfo.Builder builder = new JobInfo.Builder(1010, new ComponentName(this, AJobService.class));
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                builder.setPersisted(true);
                builder.setRequiresCharging(false);
                builder.setPeriodic(7200000L);
                JobInfo info = builder.build();
                Log.i("com.lib.mon.AJobService", "\u542f\u52a8\u5b9a\u65f6");
                try {
                    jobScheduler.schedule(info);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Persists the counters that onCreate loaded.
        DianduPrefs.putInt(this.setResumeCount, this, "SET_RESUME_COUNT");
        DianduPrefs.putInt(this.mainResumeCount, this, "MAIN_RESUME_COUNT");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The rating prompt is considered only until IS_RANK is set, and only after
        // FINISH_ONE_ROUND has been raised.
        if (!DianduPrefs.getBoolean(this, "IS_RANK", false)) {
            boolean isFinishOneLoop = DianduPrefs.getBoolean(this, "FINISH_ONE_ROUND",
                    false);
            if (isFinishOneLoop) {
                SharedPreferences preferences1 = getSharedPreferences("diandu", Context.MODE_PRIVATE);
                long askRankTimestamp = preferences1.getLong("ASK_RANK", -1);
                // ASK_RANK defaults to -1, so on the first check the gap is about the current time
                // and the check passes. Math.abs also lets a stored time in the future count as a
                // gap. After that, the prompt waits more than 172800000 ms (48 hours) between
                // showings.
                long interval = Math.abs(askRankTimestamp - System.currentTimeMillis());
                if (interval > 172800000L) {
                    AboutIntents.openRateStar(this,
                            getResources().getString(R.string.rank_enjoy));
                    DianduPrefs.putLong(this, "ASK_RANK",
                            System.currentTimeMillis());
                    // Clearing FINISH_ONE_ROUND means another round must finish before the next
                    // prompt. The listener set here starts the timer when the user chooses to
                    // rate.
                    DianduPrefs.putBoolean(this, "FINISH_ONE_ROUND", false);
                    RateStarActivity.onRateListener = new RankPromptListener(this);
                }
            }
        }
        // Coming back after a rate action stops the timer by clearing the flag. Ten or more
        // counted seconds set IS_RANK and end all prompts: for example, 12 seconds sets it, while
        // 5 seconds leaves a prompt possible after the next round and 48 hours.
        if (rankPromptPending) {
            rankPromptPending = false;
            if (rankWaitSeconds >= 10) {
                DianduPrefs.putBoolean(this, "IS_RANK", true);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only fragments that are still attached are saved, under the keys onCreate reads back.
        if (this.mainFragment != null && this.mainFragment.isAdded()) {
            fragmentManager.putFragment(outState, "MainFragment",
                    this.mainFragment);
        }
        if (this.statisFragment != null && this.statisFragment.isAdded()) {
            fragmentManager.putFragment(outState, "StatisFragment",
                    this.statisFragment);
        }
        if (this.bookFragment != null && this.bookFragment.isAdded()) {
            fragmentManager.putFragment(outState, "BookFragment",
                    this.bookFragment);
        }
        if (this.settingFragment != null && this.settingFragment.isAdded()) {
            fragmentManager.putFragment(outState, "SettingFragment",
                    this.settingFragment);
        }
        // The position codes match the tab order and the restore switch in onCreate; any other
        // fragment, including the home one, is saved as 0.
        if (this.currentFragment == this.settingFragment) {
            outState.putInt("FragmentPosition", 3);
        } else if (this.currentFragment == this.bookFragment) {
            outState.putInt("FragmentPosition", 2);
        } else if (this.currentFragment == this.statisFragment) {
            outState.putInt("FragmentPosition", 1);
        } else {
            outState.putInt("FragmentPosition", 0);
        }
        super.onSaveInstanceState(outState);
    }
}
