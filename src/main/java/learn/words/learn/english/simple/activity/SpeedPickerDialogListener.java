/*
 * Applies a speed picked in the dialog: the chosen position becomes speedIndex and is stored under
 * PRONUNCIATION_SPEED, then the dialog closes.
 */
package learn.words.learn.english.simple.activity;

import android.content.DialogInterface;

import app.prefs.DianduPrefs;

public final class SpeedPickerDialogListener implements DialogInterface.OnClickListener {
    public final SpeedPickerClickListener clickListener;

    public SpeedPickerDialogListener(SpeedPickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LearnSettingActivity activity = clickListener.activity;
        activity.speedIndex = which;
        DianduPrefs.putInt(which, activity, "PRONUNCIATION_SPEED");
        dialog.dismiss();
        activity = clickListener.activity;
        // The label is read back from speedOptions, so picking position 2 shows 1.2x.
        activity.speedValueText.setText(activity.speedOptions[activity.speedIndex]);
    }
}
