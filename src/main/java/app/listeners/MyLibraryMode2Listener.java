/*
 * Handles the sort-by-word choice in the library's sort popup: it closes the popup, shows the
 * matching tip, records mode 2 in displayCount and calls the activity's static sortByWord.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.R;

public final class MyLibraryMode2Listener implements View.OnClickListener {
    public final MyLibraryActivity activity;

    public MyLibraryMode2Listener(
            MyLibraryActivity myLibraryActivity) {
        this.activity = myLibraryActivity;
    }

    public final void onClick(View view) {
        MyLibraryActivity libraryActivity = this.activity;
        libraryActivity.sortPopup.dismiss();
        libraryActivity.tipText.setText(libraryActivity.getString(R.string.sort_by_word));
        // Mode 2 matches the word option, alongside 0 for time and 1 for shuffle.
        libraryActivity.displayCount = 2;
        MyLibraryActivity.sortByWord(libraryActivity);
    }
}
