package learn.words.learn.english.simple.activity;

import json.JsonHelper;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * Reloads the current word of the book from the database and swaps it into words on the UI thread.
 */
public final class LoadWordTask implements Runnable {

    public final WordSingleActivity activity;

    public LoadWordTask(WordSingleActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        DBManager dbManager = DBManager.getInstance(activity);

        // The stored data is converted to WordLocalBean through a JSON round trip.
        String e = JsonHelper.toJson(dbManager.getWordByName(activity.bookId, activity.words.get(activity.currentIndex).getWord()).getData());
        final WordLocalBean localBean = (WordLocalBean) JsonHelper.fromJson(e, WordLocalBean.class);
        activity.runOnUiThread(new Runnable() {
            public final void run() {
                // The list change is made on the UI thread, where the adapter reads words.
                activity.words.set(activity.currentIndex, localBean);
                activity.adapter.e(activity.currentIndex);
            }
        });

    }
}
