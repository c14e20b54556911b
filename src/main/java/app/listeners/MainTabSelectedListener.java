/*
 * Tab listener for MainActivity that swaps in the fragment for the chosen tab. For the two book
 * tabs it also starts a background thread that reloads their data. The main and settings tabs
 * count selections; unless IS_RANK is set, the 10th main or 5th settings selection opens the
 * rating screen and stores a rank listener in the static RateStarActivity.onRateListener. On first
 * run, the settings tab can also offer a battery-optimization exemption.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.google.android.material.tabs.TabLayout;
import com.jalrodex.about.star.RateStarActivity;

import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.DataBaseSingleton;

import about.intent.AboutIntents;
import app.dialog.MessageDialog;
import app.home.BookCountUpdater;
import app.home.BookListFragment;
import app.home.LoadBooksRunnable;
import app.home.WordBookListFragment;
import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;

public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Reselecting a tab does nothing, so it neither reloads data nor counts toward the rating
     * prompt.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Nothing is torn down when a tab is left; the next onTabSelected call swaps the fragment.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Branches on the tab's position: 0 is main, 1 is the word book list, 2 is the book list, and any other
        // value is settings.
        if (tab.getPosition() == 0) {
            if (activity.mainFragment != null) {
                MainActivity.switchFragment(activity, activity.mainFragment);

                // The count rises on every selection while the fragment exists. Example: the 10th
                // selection opens the prompt and resets to 0, so the next one needs 10 more.
                activity.mainResumeCount = activity.mainResumeCount + 1;

                if (!DianduPrefs.getBoolean(activity, "IS_RANK", false) && activity.mainResumeCount >= 10) {
                    activity.mainResumeCount = 0;

                    String tip = activity.getResources().getString(R.string.rank_enjoy);
                    AboutIntents.openRateStar(activity, tip);

                    RateStarActivity.RateListener listener = new WordPromptRankListener(this);
                    // A static field holds one listener, so this replaces any listener the
                    // settings tab set earlier.
                    RateStarActivity.onRateListener = listener;
                }
            }
        } else if (tab.getPosition() == 1) {
            if (activity.statisFragment != null) {
                MainActivity.switchFragment(activity, activity.statisFragment);
                WordBookListFragment fragment = activity.statisFragment;
                // The fragment's DAO is assigned before the loading thread starts.
                fragment.bookDao = DataBaseSingleton.getInstance(fragment.getContext()).englishWordBookDao();

                new Thread(new LoadBooksRunnable(fragment)).start();
            }
        } else if (tab.getPosition() == 2) {
            BookListFragment fragment = activity.bookFragment;
            if (fragment != null) {
                MainActivity.switchFragment(activity, fragment);
                new Thread(new BookCountUpdater(activity.bookFragment)).start();
            }
        } else {
            if (activity.settingFragment != null) {
                MainActivity.switchFragment(activity, activity.settingFragment);
                activity.setResumeCount = activity.setResumeCount + 1;

                // The settings tab uses a threshold of 5 instead of 10, with its own counter.
                if (!DianduPrefs.getBoolean(activity, "IS_RANK", false) && activity.setResumeCount >= 5) {
                    activity.setResumeCount = 0;

                    String tip = activity.getResources().getString(R.string.rank_enjoy);
                    AboutIntents.openRateStar(activity, tip);

                    RateStarActivity.RateListener listener = new ExercisePromptRankListener(this);
                    RateStarActivity.onRateListener = listener;
                }

                // Checked only while isFirstRun is true and background running has not been
                // granted.
                if (activity.isFirstRun && !activity.allowBackRunning) {
                    // On versions below M the dialog is never shown, but isFirstRun is still
                    // cleared.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                            .isIgnoringBatteryOptimizations(activity.getPackageName())) {
                        String title = activity.getString(R.string.battery_optimization_title);
                        String content = activity.getString(R.string.battery_optimization_content);
                        MessageDialog dialog = new MessageDialog(1, activity, title, content);

                        dialog.listener = new MessageDialog.DialogListener() {
                            @Override
                            public final void onConfirm() {
                                dialog.dismiss();

                                // The permission flag is set and saved before the settings screen
                                // is launched, so a failure to launch still stops the offer from
                                // coming back.
                                activity.allowBackRunning = true;
                                DianduPrefs.putBoolean(activity, "ALLOW_BACK_RUNNING", true);

                                try {
                                    // The request-ignore-battery-optimizations action takes the
                                    // app as a package: URI, built here as package:<package name>.
                                    String action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS;
                                    Intent intent = new Intent(action);
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("package");
                                    builder.append(":");
                                    builder.append(activity.getPackageName());
                                    intent.setData(Uri.parse(builder.toString()));
                                    activity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public final void onCancel() {
                                dialog.dismiss();
                            }

                            @Override
                            public final void onExtra() {
                            }
                        };

                        dialog.show();
                    }

                    // Cleared whether or not the dialog was shown, so the check runs once per
                    // activity instance.
                    activity.isFirstRun = false;
                }
            }
        }
    }
}
