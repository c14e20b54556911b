/*
 * Starts a word delete from the long-press dialog. The delete runs on a new thread, and the dialog
 * closes at once without waiting for it to finish.
 */
package learn.words.learn.english.simple.activity;

import android.app.Dialog;
import android.view.View;

public final class DeleteWordClickListener implements View.OnClickListener {

    public final WordLongClickListener longClickListener;
    public final Dialog dialog;

    public DeleteWordClickListener(WordLongClickListener activity_myLibrary_WordListAdapter_viewholder_longClick, Dialog dialog) {
        this.longClickListener = activity_myLibrary_WordListAdapter_viewholder_longClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new Thread(new DeleteWordRunnable(this)).start();
        dialog.dismiss();
    }
}
