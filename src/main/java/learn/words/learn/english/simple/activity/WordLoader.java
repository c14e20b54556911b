/*
 * Background task started from RewardActivity.onCreate: reads the book's words from the local
 * database, converts each into a WordLocalBean added to the shared static list, then hands off to
 * TranslationUpdater on the UI thread.
 */
package learn.words.learn.english.simple.activity;

import androidx.appcompat.widget.SharedCalls;

import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.sql.DBManager;

public final class WordLoader implements Runnable {

    public final RewardActivity activity;

    public WordLoader(RewardActivity activity) {
        this.activity = activity;
    }

    // loads the book's words, then fills in the translations on the UI thread
    @Override
    public void run() {
        activity.words = DBManager.getInstance(activity).select(activity.bookId);
        for (int j = 0; j < activity.words.size(); j++) {
            WordLocalBean wordLocal = SharedCalls.readWordData(activity.words.get(j), WordLocalBean.class);
            RewardActivity.wordLocals.add(wordLocal);
        }
        // Posted only after every word has been added, so the updater sees the complete list.
        activity.runOnUiThread(new TranslationUpdater(this));
    }

}
