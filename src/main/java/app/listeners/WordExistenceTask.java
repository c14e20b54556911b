/*
 * Runnable that looks up a word in the local word book DAO and reports the result through the
 * activity's message handler.
 */
package app.listeners;

import learn.words.learn.english.simple.activity.WordDetailActivity;

public final class WordExistenceTask implements Runnable {
    public final WordDetailActivity activity;
    public final String word;

    public WordExistenceTask(WordDetailActivity activity, String word) {
        this.activity = activity;
        this.word = word;
    }

    @Override
    public final void run() {
        // The DAO query runs on the calling thread; what 1 means the word is stored, what 2 means
        // it is not.
        if (activity.localWordBookDao.getDataByName(word) != null) {
            activity.messageHandler.sendEmptyMessage(1);
        } else {
            activity.messageHandler.sendEmptyMessage(2);
        }
    }
}
