/*
 * Opens a single-choice dialog of three playback speeds, with speedSetting preselected. A choice
 * updates speedSetting and playbackSpeed, saves the index under PRONUNCIATION_SPEED and closes the
 * dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;

/**
 * 播放速度Dialog
 */
public final class SpeedDialogClickListener implements View.OnClickListener {

    public final OnlyExercisesActivity activity;

    public SpeedDialogClickListener(OnlyExercisesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity).
                setSingleChoiceItems(new String[]{"0.8x", "1x", "1.2x"}, activity.speedSetting,
                (dialogInterface, i) -> {
                    activity.speedSetting = i;
                    // Index 0 maps to 0.8f, index 2 to 1.2f, and any other index, including 1, to
                    // 1.0f. The preference stores the index, not the speed.
                    if (i == 0) {
                        activity.playbackSpeed = 0.8f;
                    } else {
                        if (i == 2) {
                            activity.playbackSpeed = 1.2f;
                        } else {
                            activity.playbackSpeed = 1.0f;
                        }
                    }
                    DianduPrefs.putInt(i, activity, "PRONUNCIATION_SPEED");

                    dialogInterface.dismiss();
                })
                .show();
    }
}
