/*
 * Opens a single-choice dialog for LearnActivity's pronunciation setting and saves the choice in
 * both the activity and the preferences.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnPronunciationDialogClickListener implements View.OnClickListener {
    public final LearnActivity activity;

    public LearnPronunciationDialogClickListener(LearnActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LearnActivity learnActivity = activity;
        // Item 0 is the word_usan string and item 1 word_brit; pronunciationType preselects one of
        // them, so it belongs in 0 or 1, and -1 shows none selected.
        new AlertDialog.Builder(learnActivity)
                .setSingleChoiceItems(new String[]{learnActivity.getString(R.string.word_usan),
                                learnActivity.getString(R.string.word_brit)},
                        learnActivity.pronunciationType, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // which is the tapped index, stored unchanged under
                                // PRONUNCIATION_TYPE, and the dialog closes at once with no
                                // confirm button.
                                activity.pronunciationType = which;
                                DianduPrefs.putInt(which, activity, "PRONUNCIATION_TYPE");
                                dialog.dismiss();
                            }
                        }).show();
    }
}
