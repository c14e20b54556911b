/*
 * Persists learned words off the main thread. It copies the activity's slash-terminated ignoreList
 * onto wordBook and writes that book through englishWordBookDao. AnswerHandler starts one whenever
 * a word is learned for the first time in a test.
 */
package learn.words.learn.english.simple.activity;

public final class SaveWordRunnable implements Runnable {
    public final AnswerHandler handler;

    public SaveWordRunnable(AnswerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        DictationTestActivity.DictationPagerAdapter adapter = handler.adapter;
        DictationTestActivity activity = adapter.activity;
        activity.wordBook.setIgnoreList(activity.ignoreList);
        adapter = handler.adapter;
        activity = adapter.activity;
        activity.englishWordBookDao.upData(activity.wordBook);
    }
}
