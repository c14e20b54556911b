/*
 * Handles the shuffle choice in the library's sort popup: it closes the popup, shows the shuffle
 * tip, records mode 1 in displayCount and calls the activity's static shuffleWords.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.R;

public final class MyLibraryMode1Listener implements View.OnClickListener {
    public final MyLibraryActivity activity;

    public MyLibraryMode1Listener(
            MyLibraryActivity myLibraryActivity) {
        this.activity = myLibraryActivity;
    }

    public final void onClick(View view) {
        MyLibraryActivity libraryActivity = this.activity;
        libraryActivity.sortPopup.dismiss();
        libraryActivity.tipText.setText(libraryActivity.getString(R.string.sort_shuffle));
        // Mode 1 matches the shuffle option, alongside 0 for time and 2 for word.
        libraryActivity.displayCount = 1;
        MyLibraryActivity.shuffleWords(libraryActivity);
    }
}
