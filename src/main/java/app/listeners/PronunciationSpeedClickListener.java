/*
 * Opens a single-choice dialog offering three pronunciation speeds. Picking one stores the chosen
 * index and its speed multiplier on the activity, saves the index as a preference, and closes the
 * dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.WordSingleActivity;

public final class PronunciationSpeedClickListener implements View.OnClickListener {

    public final WordSingleActivity activity;

    public PronunciationSpeedClickListener(WordSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String[] options = new String[]{"0.8x", "1x", "1.2x"};
        (new AlertDialog.Builder(activity))
                .setSingleChoiceItems((CharSequence[]) options, activity.speedSetting, new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        WordSingleActivity activity = PronunciationSpeedClickListener.this.activity;
                        activity.speedSetting = which;
                        // Maps the index to a rate: 0 gives 0.8, 2 gives 1.2, and 1 or any other
                        // index gives 1.0.
                        if (which == 0) {
                            activity.playbackSpeed = 0.8F;
                        } else if (which == 2) {
                            activity.playbackSpeed = 1.2F;
                        } else {
                            activity.playbackSpeed = 1.0F;
                        }

                        // The index is saved rather than the rate, so the saved value depends on
                        // the order of the options array staying as it is.
                        DianduPrefs.putInt(which, activity, "PRONUNCIATION_SPEED");
                        dialog.dismiss();
                    }
                }).show();
    }
}
