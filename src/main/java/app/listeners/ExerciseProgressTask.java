/*
 * Runnable that records one more finished exercise step for OnlyExercisesActivity. It bumps
 * skippedCount, writes that count and progressPercent into the word book and daily plan, and saves
 * the plan through DBManager. It then looks up the current user by nickname, adds 10 gold and,
 * below level 9, adds 10 exp and raises the level when that level's threshold is reached. User and
 * word book are saved last through their DAOs. A level-up also sets activity.finished and adds a
 * bonus to the GRADE_UPGRADE_MONEY preference.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.OnlyExercisesActivity;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.sql.DBManager;

import app.prefs.DianduPrefs;
import app.prefs.UserSession;

public final class ExerciseProgressTask implements Runnable {
    public final OnlyExercisesActivity activity;

    public ExerciseProgressTask(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The count is raised before it is used, so the first run stores progress 1 on the word
        // book.
        activity.skippedCount = activity.skippedCount + 1;

        activity.wordBook.setProgress(activity.skippedCount);
        activity.dailyPlan.setProgress(activity.progressPercent);

        DBManager.getInstance(activity).upDatePlan(activity.planId, activity.dailyPlan);

        // When no user matches the nickname, gold, exp and level are all skipped, but the word
        // book is still saved at the end.
        UserInfo userInfo = activity.userInfoDao.getDataByName(UserSession.getNickName(activity));
        if (userInfo != null) {
            // Gold goes through progressToSaveCount and is written back at the end, including for
            // users at level 9 or above.
            activity.progressToSaveCount = userInfo.getGold() + 10;

            // Users at level 9 or higher get the gold but no exp, so their level never changes
            // here.
            if (userInfo.getLevel() < 9) {
                userInfo.setExp(userInfo.getExp() + 10);

                int level = userInfo.getLevel();
                int exp = userInfo.getExp();

                // Only the user's current level is tested, so one run gains at most one level.
                // Thresholds run 50, 100, 200, 300, 400, 500, 1000, 1500, 2000 with bonuses 10,
                // 20, 40, 60, 80, 100, 200, 300, 400. Example: level 2 with exp 195 becomes 205,
                // which is at least 200, so level becomes 3 and GRADE_UPGRADE_MONEY grows by 40.
                switch (level) {
                    case 0:
                        if (exp >= 50) {
                            level += 1;
                            // The stored total is read with a default of 0 and written back with
                            // the bonus added, so bonuses pile up across level-ups.
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 10;
                            // finished is set only when a level is gained; runs with no level-up
                            // leave it as it was.
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 1:
                        if (exp >= 100) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 20;
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 2:

                        if (exp >= 200) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 40;
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 3:

                        if (exp >= 300) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 60;
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 4:

                        if (exp >= 400) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 80;
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 5:

                        if (exp >= 500) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 100;
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 6:

                        if (exp >= 1000) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 200;
                            activity.finished = true;
                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 7:

                        if (exp >= 1500) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 300;
                            activity.finished = true;

                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    case 8:

                        if (exp >= 2000) {
                            level += 1;
                            int money = DianduPrefs.getInt(0, activity, "GRADE_UPGRADE_MONEY") + 400;
                            activity.finished = true;

                            DianduPrefs.putInt(money, activity, "GRADE_UPGRADE_MONEY");
                        }

                        break;
                    // Only a negative level can reach this branch, and it is left unchanged.
                    default:
                        break;
                }

                // The level is written back even when unchanged; the new exp is already on
                // userInfo.
                userInfo.setLevel(level);
            }

            userInfo.setGold(activity.progressToSaveCount);

            // One update stores exp, level and gold together.
            activity.userInfoDao.upData(userInfo);
        }

        // Runs whether or not a user was found, so word book progress is always persisted.
        activity.wordBookDao.upData(activity.wordBook);
    }
}
