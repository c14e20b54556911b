/*
 * Opens a single-choice dialog of the activity's accent labels with typeIndex preselected, and
 * hands the pick to TypePickerDialogListener, which reaches the activity through this listener.
 */
package learn.words.learn.english.simple.activity;

import android.app.AlertDialog;
import android.view.View;

public final class TypePickerClickListener implements View.OnClickListener {
    public final LearnSettingActivity activity;

    public TypePickerClickListener(LearnSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(activity.typeOptions, activity.typeIndex, new TypePickerDialogListener(this))
                .show();
    }
}
