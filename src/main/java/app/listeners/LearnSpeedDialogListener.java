/*
 * Opens a single-choice dialog of three pronunciation speeds with the current
 * pronunciationSpeedMode preselected. Picking one updates the mode and the activity's speechRate,
 * saves the choice and closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.LearnActivity;

public final class LearnSpeedDialogListener implements View.OnClickListener {
    public final LearnActivity activity;

    public LearnSpeedDialogListener(
            LearnActivity learnActivity) {
        this.activity = learnActivity;
    }

    public final void onClick(View view) {
        new AlertDialog.Builder(this.activity).setSingleChoiceItems(new String[]{"0.8x", "1x", "1.2x"},
                this.activity.pronunciationSpeedMode,
                new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        LearnActivity learnActivity = activity;
                        learnActivity.pronunciationSpeedMode = i;
                        // The index maps to the item labels: 0 gives 0.8, 2 gives 1.2, and 1 or
                        // any other value gives 1.0.
                        if (i == 0) {
                            learnActivity.speechRate = 0.8f;
                        } else if (i == 2) {
                            learnActivity.speechRate = 1.2f;
                        } else {
                            learnActivity.speechRate = 1.0f;
                        }

                        // The index is stored, not the rate, so the saved value is 0, 1 or 2.
                        DianduPrefs.putInt(i, learnActivity, "PRONUNCIATION_SPEED");
                        dialogInterface.dismiss();
                    }
                }).show();
    }
}
