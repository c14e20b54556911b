/*
 * Opens a single-choice dialog for WordSingleActivity's pronunciation setting and saves the choice
 * in the activity and the preferences.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class WordSingleDialogClickListener implements View.OnClickListener {
    public final WordSingleActivity activity;

    public WordSingleDialogClickListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WordSingleActivity singleActivity = activity;
        // Item 0 is word_usan and item 1 word_brit; pronunciationType preselects one, so it
        // belongs in 0 or 1, and -1 shows none selected.
        new AlertDialog.Builder(singleActivity)
                .setSingleChoiceItems(new String[]{singleActivity.getString(R.string.word_usan), singleActivity.getString(R.string.word_brit)}, singleActivity.pronunciationType, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The tapped index is stored as is under PRONUNCIATION_TYPE, the key
                        // LearnActivity's dialog also writes, and the dialog closes with no
                        // confirm button.
                        activity.pronunciationType = which;
                        DianduPrefs.putInt(which, activity, "PRONUNCIATION_TYPE");
                        dialog.dismiss();
                    }
                }).show();
    }
}
