/*
 * Records the outcome of one dictation page and moves the test on to the next word. On a correct
 * answer it raises the word's stored count, or inserts the word with a count of 1. It also appends
 * the word to learnedWords and to the slash-terminated ignoreList, and saves that list on a
 * background SaveWordRunnable. It then advances the shared currentIndex and shows the next page;
 * past the last page it adds one check to the plan and finishes the activity.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class AnswerHandler
        implements DictationTestActivity.DictationItemFragment.ResultCallback {
    public final DictationTestActivity.DictationPagerAdapter adapter;

    public AnswerHandler(DictationTestActivity.DictationPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onResult(boolean result) {
        DictationTestActivity activity = adapter.activity;
        // The bound check keeps words.get() valid if onResult runs after the index has already
        // passed the last word.
        if (activity.currentIndex < activity.words.size()) {
            if (result) {
                DBManager dbManager = DBManager.getInstance(activity);
                WordProgress progress = dbManager.getWordCount(activity.words.get(activity.currentIndex));
                if (progress == null) {
                    dbManager.insertWordProgress(activity.words.get(activity.currentIndex), 1);
                } else {
                    int count = progress.getCount();
                    count += 1;
                    progress.setCount(count);
                    dbManager.updateWordProgress(progress);

                }
                //已经背诵的单词，将单词加入到忽略列表中
                if (!activity.learnedWords.contains(activity.words.get(activity.currentIndex))) {
                    activity.learnedWords.add(activity.words.get(activity.currentIndex));
                    // Each entry ends with a slash, so "apple" and then "pear" give "apple/pear/".
                    activity.ignoreList += activity.words.get(activity.currentIndex) + "/";

                    new Thread(new SaveWordRunnable(AnswerHandler.this)).start();
                }
            }
        }
        // The index moves on whether or not the answer was right, so a wrong answer also advances
        // the test.
        int currentIndex = ++activity.currentIndex;
        activity.progressBar.setProgress(currentIndex);
        if (activity.currentIndex < activity.fragments.size()) {
            activity.viewPager.setCurrentItem(activity.currentIndex, true);

            DictationTestActivity.DictationItemFragment fragment = activity.fragments.get(activity.currentIndex);
            fragment.ignoreList = activity.ignoreList;
            String s = activity.ignoreList;
            if (!s.equals("")) {
                String[] ignoredWords = s.split("/");
            }

            adapter.focusCurrentInput(true);
            if (activity.wordAudioAutoPlay) {
                DictationTestActivity.playWordAudio(activity, activity.words.get(activity.currentIndex));
                adapter.loadResultGif(true);
            }
        } else {
            adapter.focusCurrentInput(false);

            DBManager manager = DBManager.getInstance(activity);
            // Plans are looked up by listIndex + 1, so list 0 maps to plan 1.
            DailyPlan plan = manager.getPlanByName(activity.bookId, activity.listIndex + 1);
            int checkTimes = plan.getCheckTimes();
            checkTimes = checkTimes + 1;
            plan.setCheckTimes(checkTimes);
            manager.upDatePlan(activity.bookId, plan);

            activity.finish();
        }
    }
}
