/*
 * On click, shows a single-choice dialog listing US and British pronunciation labels, with the
 * activity's current pronunciationType preselected. Picking an item saves its index on the
 * activity and as PRONUNCIATION_TYPE in DianduPrefs, then closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;
import learn.words.learn.english.simple.R;

public final class PronunciationTypeClickListener implements View.OnClickListener {

    public final OnlyExercisesActivity activity;

    public PronunciationTypeClickListener(OnlyExercisesActivity onlyExercisesActivity) {
        this.activity = onlyExercisesActivity;
    }

    @Override
    public final void onClick(View view) {
        OnlyExercisesActivity onlyExercisesActivity = this.activity;
        // pronunciationType is used as the preselected index, so it must be 0 or 1 to mark an
        // item.
        new AlertDialog.Builder(onlyExercisesActivity).setSingleChoiceItems(new String[]{onlyExercisesActivity.getString(R.string.word_usan), onlyExercisesActivity.getString(R.string.word_brit)}, onlyExercisesActivity.pronunciationType, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                OnlyExercisesActivity currentActivity = PronunciationTypeClickListener.this.activity;
                // which is the index of the tapped item: 0 for word_usan and 1 for word_brit,
                // following the array order above.
                currentActivity.pronunciationType = which;
                DianduPrefs.putInt(which, currentActivity, "PRONUNCIATION_TYPE");
                dialogInterface.dismiss();
            }
        }).show();
    }
}
