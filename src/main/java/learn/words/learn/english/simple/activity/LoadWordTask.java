/*
 * Looks up the word being edited in the database by book id and word on a background thread. It
 * stores the row and its WordLocalBean on the activity, then posts LoadWordUiTask to the UI thread
 * to fill the views.
 */
package learn.words.learn.english.simple.activity;

import androidx.appcompat.widget.SharedCalls;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class LoadWordTask implements Runnable {
    public final WordEditActivity activity;

    public LoadWordTask(WordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.wordEntity = DBManager.getInstance(activity).
                getWordByName(activity.bookId, activity.word);
        activity.wordLocal = SharedCalls.readWordData(activity.wordEntity, WordLocalBean.class);
        activity.runOnUiThread(new LoadWordUiTask(this));
    }
}
