/*
 * Handles the sort-by-time choice in the library's sort popup: it closes the popup, shows the
 * matching tip, records mode 0 in displayCount and calls the activity's static sortByTime.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.R;

public final class MyLibraryMode0Listener implements View.OnClickListener {
    public final MyLibraryActivity activity;

    public MyLibraryMode0Listener(
            MyLibraryActivity myLibraryActivity) {
        this.activity = myLibraryActivity;
    }

    public final void onClick(View view) {
        MyLibraryActivity libraryActivity = this.activity;
        libraryActivity.sortPopup.dismiss();
        libraryActivity.tipText.setText(libraryActivity.getString(R.string.sort_by_time));
        // displayCount holds the chosen sort mode: 0 is time, 1 is shuffle and 2 is word.
        libraryActivity.displayCount = 0;
        MyLibraryActivity.sortByTime(libraryActivity);
    }
}
