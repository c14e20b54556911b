/*
 * Records the outcome of one answer on the thread built in ExerciseCallback.onResult, then hands
 * control back to the UI thread. Each word is written to WordProgress storage at most once per
 * adapter: a correct answer adds one to its count or inserts a row with count 1 and goes to
 * rewardList, while a wrong answer goes to rewardIds. The adapter's wordProgress field holds the
 * row being worked on.
 */
package learn.words.learn.english.simple.activity;

import learn.words.learn.english.simple.database.WordProgress;

public final class RecordWordTask implements Runnable {
    public final ExerciseCallback callback;
    public final String word;
    public final int function;
    public final boolean correct;

    public RecordWordTask(ExerciseCallback callback, String word, int function, boolean correct) {
        this.callback = callback;
        this.word = word;
        this.function = function;
        this.correct = correct;
    }

    @Override
    public final void run() {
        // Function 14 answers are never recorded. Once a word enters learnedWords here,
        // ExerciseCallback stops adding to correctCount for it.
        if (!callback.pagerAdapter.learnedWords.contains(word) && function != 14) {
            // 已经记录过的词就不再记录
            callback.pagerAdapter.learnedWords.add(word);
            // Null when no row exists yet for this word.
            callback.pagerAdapter.wordProgress = callback.pagerAdapter.activity.wordProgressDao.getDataByName(word);
            if (correct) {
                if (callback.pagerAdapter.wordProgress != null) {
                    // For example, a stored count of 3 becomes 4.
                    int count = callback.pagerAdapter.wordProgress.getCount() + 1;
                    callback.pagerAdapter.wordProgress.setCount(count);
                    callback.pagerAdapter.activity.wordProgressDao.upDataAlarm(callback.pagerAdapter.wordProgress);
                } else {
                    callback.pagerAdapter.wordProgress = new WordProgress();
                    callback.pagerAdapter.wordProgress.setCount(1);
                    callback.pagerAdapter.wordProgress.setWord(word);
                    callback.pagerAdapter.activity.wordProgressDao.insertData(callback.pagerAdapter.wordProgress);
                }
                // Correct answers to functions 7 and 8 also add the word to the book's ignore
                // list, kept as one string with a slash after each word, such as "cat/" and then
                // "cat/dog/".
                if ((function == 7 || function == 8)) {
                    if (!callback.pagerAdapter.activity.collectedWords.contains(word)) {
                        callback.pagerAdapter.activity.collectedWords.add(word);
                        callback.pagerAdapter.activity.collectedString += word + "/";
                        callback.pagerAdapter.activity.englishWordBook.setIgnoreList(callback.pagerAdapter.activity.collectedString);
                        callback.pagerAdapter.activity.englishWordBookDao.upData(callback.pagerAdapter.activity.englishWordBook);
                    }
                }
                callback.pagerAdapter.activity.rewardList.add(callback.pagerAdapter.wordProgress);
            } else {
                // 正确次数为0的
                if (callback.pagerAdapter.wordProgress == null) {
                    // This count-0 object only goes into rewardIds and is not inserted into
                    // storage.
                    callback.pagerAdapter.wordProgress = new WordProgress();
                    callback.pagerAdapter.wordProgress.setWord(word);
                    callback.pagerAdapter.wordProgress.setCount(0);
                }
                callback.pagerAdapter.activity.rewardIds.add(callback.pagerAdapter.wordProgress);
            }
        }
        // Posted even when nothing was recorded, so the next exercise is still shown.
        callback.pagerAdapter.activity.runOnUiThread(new ShowNextWordTask(this));
    }
}
