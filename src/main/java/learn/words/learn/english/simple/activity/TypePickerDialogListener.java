/*
 * Applies an accent picked in the dialog: the chosen position becomes typeIndex and is stored
 * under PRONUNCIATION_TYPE, then the dialog closes.
 */
package learn.words.learn.english.simple.activity;

import android.content.DialogInterface;

import app.prefs.DianduPrefs;

public final class TypePickerDialogListener implements DialogInterface.OnClickListener {
    public final TypePickerClickListener clickListener;

    public TypePickerDialogListener(TypePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LearnSettingActivity activity = clickListener.activity;
        activity.typeIndex = which;
        DianduPrefs.putInt(which, activity, "PRONUNCIATION_TYPE");
        dialog.dismiss();
        activity = clickListener.activity;
        // Picking position 1 stores 1 and shows the second entry of typeOptions.
        activity.typeValueText.setText(activity.typeOptions[activity.typeIndex]);
    }
}
