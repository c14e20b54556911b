/*
 * Reads a word's stored progress through the activity's DAO on whatever thread runs it. It
 * converts the count to a level from 0 to 5 and sends the level to the activity's message handler.
 */
package app.listeners;

import android.os.Message;

import learn.words.learn.english.simple.activity.WordDetailActivity;
import learn.words.learn.english.simple.database.WordProgress;

public final class WordLevelRunnable implements Runnable {

    public final WordDetailActivity activity;
    public final String wordName;

    public WordLevelRunnable(WordDetailActivity activity, String wordName) {
        this.activity = activity;
        this.wordName = wordName;
    }

    @Override
    public final void run() {
        WordProgress wordProgress = activity.wordProgressDao.getDataByName(wordName);
        Message message = new Message();
        // what = 5 is the code the handler receives for this result; arg1 carries the level.
        message.what = 5;
        if (wordProgress != null) {
            // Counts 1 to 4 pass through and 5 or more cap at 5; zero, negatives or a missing
            // record give 0, e.g. count 7 becomes 5 and count -1 becomes 0.
            if (wordProgress.getCount() == 1) {
                message.arg1 = 1;
            } else if (wordProgress.getCount() == 2) {
                message.arg1 = 2;
            } else if (wordProgress.getCount() == 3) {
                message.arg1 = 3;
            } else if (wordProgress.getCount() == 4) {
                message.arg1 = 4;
            } else if (wordProgress.getCount() >= 5) {
                message.arg1 = 5;
            } else {
                message.arg1 = 0;
            }
        } else {
            message.arg1 = 0;
        }
        activity.messageHandler.sendMessage(message);
    }
}
