/*
 * Loads the word library on a worker thread and fills the activity's lists. Each stored word goes
 * into pinnedWords or unpinnedWords by its istop flag. A display entry for each word is added to
 * displayItems in the same order as wordBooks. View changes are posted to the UI thread: the count
 * and the list when there are words, and only headerText when there are none.
 */
package learn.words.learn.english.simple.activity;

import android.view.View;

import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.R;

public final class LibraryLoader implements Runnable {

    public final MyLibraryActivity activity;

    public LibraryLoader(MyLibraryActivity myLibraryActivity) {
        this.activity = myLibraryActivity;
    }

    @Override
    public void run() {
        // This replaces wordBooks, but the three other lists are appended to and never cleared, so
        // they must be empty before this runs.
        activity.wordBooks = activity.wordBookDao.getAllData();
        if (activity.wordBooks.size() > 0) {
            for (int i = 0; i < activity.wordBooks.size(); i++) {
                if (activity.wordBooks.get(i).isIstop()) {
                    activity.pinnedWords.add(activity.wordBooks.get(i));
                } else {
                    activity.unpinnedWords.add(activity.wordBooks.get(i));
                }
                activity.displayItems.add(new WordListBean.DataEntity(activity.wordBooks.get(i).getId(), activity.wordBooks.get(i).getWord(), activity.wordBooks.get(i).getTran()));
            }
            // The sort runs here on the worker thread, before the adapter exists, so the first
            // list shown is already in that order.
            MyLibraryActivity.sortByWordReverse(activity);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.emptyText.setText(String.format(activity.getResources().getString(R.string.vocabulary_count), activity.wordBooks.size()));
                    activity.emptyText.setVisibility(View.VISIBLE);
                    activity.sortLayout.setVisibility(View.VISIBLE);
                    // The adapter is created on the UI thread only after the lists are filled, so
                    // its first bind sees the complete data.
                    activity.wordListAdapter = activity.new WordListAdapter();
                    activity.wordList.setAdapter(activity.wordListAdapter);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.headerText.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}
