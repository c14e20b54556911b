/*
 * Starts pinning or unpinning the long-pressed word. The work runs on a new thread, and the dialog
 * is dismissed straight away.
 */
package learn.words.learn.english.simple.activity;

import android.app.Dialog;
import android.view.View;

public final class TopToggleClickListener implements View.OnClickListener {

    public final WordLongClickListener longClickListener;
    public final Dialog dialog;

    public TopToggleClickListener(WordLongClickListener activity_myLibrary_WordListAdapter_viewholder_longClick, Dialog dialog) {
        this.longClickListener = activity_myLibrary_WordListAdapter_viewholder_longClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new Thread(new TopToggleRunnable(this)).start();
        dialog.dismiss();
    }
}
