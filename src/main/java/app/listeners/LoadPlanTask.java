/*
 * Builds the word list for a learning session and writes every result into fields of the
 * LearnActivity. It loads the book and its daily plans, and moves the book forward one day when
 * the new-day flag is set. It reads that day's plan words and, depending on learnMode, words from
 * earlier days that are due for review. Words whose stored count is above 2 are dropped. In
 * dictation books the list is extended or trimmed to fit the daily minute target. It then queries
 * exercise data and posts message 1, and missing data ends the run early without posting.
 */
package app.listeners;

import java.util.ArrayList;
import java.util.Arrays;

import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class LoadPlanTask implements Runnable {

    public final LearnActivity activity;

    public LoadPlanTask(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.favoriteWords.addAll(activity.localWordBookDao.getAllWord());
        activity.englishWordBook = activity.englishWordBookDao.getDataByName(activity.bookId);
        // With no book row for bookId, only favoriteWords has been filled and nothing else is
        // loaded.
        if (activity.englishWordBook == null) {
            return;
        }
        // current day equals to the learned day
        activity.currentDay = activity.englishWordBook.getTotalDay();
        // get word plan
        activity.dailyPlans = DBManager.getInstance(activity).selectPlan(activity.bookId);
        if (activity.dailyPlans == null) {
            return;
        }
        // on a new day, clear the new day flag and move totalDay forward by 1
        if (activity.englishWordBook.isNewDay() && activity.dailyPlans != null && activity.englishWordBook.getTotalDay() < activity.dailyPlans.size()) {
            activity.englishWordBook.setNewDay(false);
            activity.currentDay++;
            activity.englishWordBook.setTotalDay(activity.currentDay);
            activity.englishWordBookDao.upData(activity.englishWordBook);
        }
        // Clamps currentDay to the plan count so the plan lookups below stay within dailyPlans.
        if (activity.currentDay > activity.dailyPlans.size()) {
            activity.currentDay = activity.dailyPlans.size();
        }
        // ignoreList and wordHoldCount are stored as "/"-separated strings. A null column becomes
        // "", which splits into one empty entry instead of failing.
        activity.collectedString = activity.englishWordBook.getIgnoreList();
        if (activity.collectedString == null) {
            activity.collectedString = "";
        }
        activity.collectedWords.addAll(Arrays.asList(activity.collectedString.split("/")));
        activity.wordCounts = DBManager.getInstance(activity).getWordCountList();
        if (activity.wordCounts == null) {
            activity.wordCounts = new ArrayList<>();
        }

        activity.wordHoldCountString = activity.englishWordBook.getWordHoldCount();
        if (activity.wordHoldCountString == null) {
            activity.wordHoldCountString = "";
        }
        activity.heldWords.addAll(Arrays.asList(activity.wordHoldCountString.split("/")));
        // Without a plan for currentDay the run ends before any word is added, so no message is
        // posted.
        activity.dailyPlan = DBManager.getInstance(activity).getPlanByName(activity.bookId, activity.currentDay);
        if (activity.dailyPlan == null) {
            return;
        }
        activity.wordIds.addAll(Arrays.asList(activity.dailyPlan.getIds().split("/")));
        activity.wordList.addAll(Arrays.asList(activity.dailyPlan.getWords().split("/")));
        // planWordCount counts today's plan words before review words are appended, and it feeds
        // the time estimate below.
        activity.planWordCount = activity.wordList.size();
        ArrayList<String> reviewWordList = new ArrayList<>();
        ArrayList<String> reviewWordIds = new ArrayList<>();
        // if learn mode is 0 which only plan words, else add review word list
        if (activity.learnMode != 0) {
            // Each of the eight dayGaps offsets gives a past day, currentDay minus the gap, which
            // is kept only if it is at least 1. If the gaps began 1, 2, 4 with currentDay 5, dates
            // would begin 4, 3, 1, and larger gaps give 0.
            int[] dates = new int[8];
            int count = 0;
            for (int i = 0; i < 8; i++) {
                int currentDate = activity.currentDay - activity.dayGaps[i];
                if (currentDate > 0) {
                    count++;
                    dates[i] = currentDate;
                } else {
                    dates[i] = 0;
                }
            }
            if (count > 0) {
                // Mode 1 reviews only the plan of dates[0]. Other nonzero modes join the plans of
                // every due day. planDayIndexes records zero-based plan indexes.
                if (activity.learnMode == 1) {
                    reviewWordList.addAll(Arrays.asList
                            (activity.dailyPlans.get(dates[0] - 1).getWords().split("/")));
                    activity.planDayIndexes.add(dates[0] - 1);
                    reviewWordIds.addAll(Arrays.asList(activity.dailyPlans.get(dates[0] - 1).getIds().split("/")));
                } else {
                    // Plan strings are stored with a trailing "/", as SavePlanTask writes them, so
                    // joining several still splits into one word per entry.
                    StringBuilder dueWords = new StringBuilder();
                    StringBuilder dueIds = new StringBuilder();
                    for (int i = 0; i < 8; i++) {
                        if (dates[i] > 0) {
                            activity.planDayIndexes.add(dates[i] - 1);
                            dueWords.append(activity.dailyPlans.get(dates[i] - 1).getWords());
                            dueIds.append(activity.dailyPlans.get(dates[i] - 1).getIds());
                        }
                    }

                    reviewWordList.addAll(Arrays.asList(dueWords.toString().split("/")));
                    reviewWordIds.addAll(Arrays.asList(dueIds.toString().split("/")));
                }
            }
        }

        // remove the words already learned
        for (int i = 0; i < activity.wordCounts.size(); i++) {
            for (int j = 0; j < activity.wordList.size(); j++) {
                // A word is dropped once its stored count exceeds 2. Only its first occurrence is
                // removed, and the id at the same index goes with it, so words and ids stay
                // paired.
                if (activity.wordCounts.get(i).getWord().equals(activity.wordList.get(j)) && activity.wordCounts.get(i).getCount() > 2) {
                    // planWordCount drops only when the word occurs in today's plan string.
                    if (activity.dailyPlan.getWords().contains(activity.wordList.get(j) + "/")) {
                        activity.planWordCount--;
                    }
                    activity.wordList.remove(j);
                    activity.wordIds.remove(j);
                    break;
                }
            }
            for (int j = 0; j < reviewWordList.size(); j++) {
                if (activity.wordCounts.get(i).getWord().equals(reviewWordList.get(j)) && activity.wordCounts.get(i).getCount() > 2) {
                    reviewWordList.remove(j);
                    reviewWordIds.remove(j);
                    break;
                }
            }
        }
        // adjust the word amount of each day
        if (activity.englishWordBook.isDiction()) {
            // The estimate counts 16000 ms per plan word and 5500 ms per review word against
            // wordDayMission minutes, and anything within 2 minutes is left alone. Example: 20
            // plan and 40 review words give 540000 ms against a 10-minute 600000 ms target, a
            // 60000 ms gap, so nothing changes.
            if (Math.abs(activity.planWordCount * 16000 + reviewWordList.size() * 5500 -
                    activity.englishWordBook.getWordDayMission() * 60 * 1000) > 2 * 60 * 1000) {
                if (activity.planWordCount * 16000 + reviewWordList.size() * 5500 <
                        activity.englishWordBook.getWordDayMission() * 60 * 1000) {
                    DailyPlan nextDailyPlan = DBManager.getInstance(activity).getPlanByName(activity.bookId, activity.currentDay + 1);
                    // Spare time is filled with next-day words at 16000 ms each. With a 600000 ms
                    // target, 20 plan words and 10 review words, the gap is 225000 ms, which
                    // allows 14 words. Collected words are skipped but still use up a slot, and a
                    // shorter next-day plan simply adds fewer.
                    int changeCount = (activity.englishWordBook.getWordDayMission() * 60 * 1000 - activity.planWordCount * 16000 -
                            reviewWordList.size() * 5500) / 16000;
                    if (nextDailyPlan != null) {
                        String[] nextDayWords = nextDailyPlan.getWords().split("/");
                        String[] nextDayIds = nextDailyPlan.getIds().split("/");
                        for (int i = 0; i < changeCount; i++) {
                            if (nextDayWords.length > i && !activity.collectedWords.contains(nextDayWords[i])) {
                                activity.wordList.add(nextDayWords[i]);
                                activity.wordIds.add(nextDayIds[i]);
                            }
                        }
                    }
                } else {
                    // Excess time is cut from the end of the review list at 5500 ms per word,
                    // capped at the list's size. Example: 20 plan and 80 review words take 760000
                    // ms, which is 160000 ms over a 10-minute target, so 29 review words are
                    // removed.
                    int deleteCount = Math.min(reviewWordList.size(), (reviewWordList.size() * 5500 - activity.englishWordBook.getWordDayMission() * 60 * 1000 +
                            activity.planWordCount * 16000) / 5500);
                    for (int i = 0; i < deleteCount; i++) {
                        reviewWordList.remove(reviewWordList.size() - 1);
                        reviewWordIds.remove(reviewWordIds.size() - 1);
                    }
                }
            }
        }
        // Review words go after the plan words and any next-day words, and ids are appended in the
        // same order so the indexes match.
        activity.wordList.addAll(reviewWordList);
        activity.wordIds.addAll(reviewWordIds);
        if (activity.wordList.size() == 0) {
            return;
        }
        String[] wordsArray = activity.wordList.toArray(new String[0]);
        activity.exerciseWordList = DBManager.getInstance(activity).selectQuery(activity.bookId, wordsArray);
        if (activity.exerciseWordList != null) {
            // currentPage is pulled back to the last word when the rebuilt list is shorter than
            // the page already set.
            if (activity.currentPage >= activity.wordList.size()) {
                activity.currentPage = activity.wordList.size() - 1;
            }
            // Message 1 is posted only when the exercise query returned a list.
            activity.messageHandler.sendEmptyMessage(1);
        }
    }
}
