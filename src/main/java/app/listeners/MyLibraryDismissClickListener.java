/*
 * Applies the reverse sort option from MyLibraryActivity's sort popup: closes the popup, shows the
 * word_sort_reverse label in tipText, stores 3 in displayCount and re-sorts through
 * sortByWordReverse.
 */
package app.listeners;

import android.view.View;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MyLibraryActivity;

public final class MyLibraryDismissClickListener implements View.OnClickListener {
    public final MyLibraryActivity activity;

    public MyLibraryDismissClickListener(MyLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sortPopup.dismiss();
        activity.tipText.setText(activity.getString(R.string.word_sort_reverse));
        activity.displayCount = 3;
        MyLibraryActivity.sortByWordReverse(activity);
    }
}
