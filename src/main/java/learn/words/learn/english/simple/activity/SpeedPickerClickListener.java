/*
 * Opens a single-choice dialog of the activity's speed labels with the current index preselected,
 * and hands the pick to SpeedPickerDialogListener, which reaches the activity through this
 * listener.
 */
package learn.words.learn.english.simple.activity;

import android.app.AlertDialog;
import android.view.View;

public final class SpeedPickerClickListener implements View.OnClickListener {
    public final LearnSettingActivity activity;

    public SpeedPickerClickListener(LearnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(activity.speedOptions, activity.speedIndex, new SpeedPickerDialogListener(this))
                .show();
    }
}
