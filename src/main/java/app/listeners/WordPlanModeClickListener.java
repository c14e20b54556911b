/*
 * Handles choosing the third plan-ordering option, stored as selectedIndex 3, which
 * WordPlanSaveTask sorts by frequency. For function 0 or 2 the choice takes effect at once.
 * Otherwise, switching from another option first asks for confirmation in a dialog that only its
 * buttons can close.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.R;

public final class WordPlanModeClickListener implements View.OnClickListener {
    public final WordPlanSettingActivity activity;

    public WordPlanModeClickListener(
            WordPlanSettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    public final void onClick(View view) {
        WordPlanSettingActivity wordPlanSettingActivity = this.activity;
        // The other two options are unchecked before any decision is made, so cancelling has to
        // restore option 1 itself.
        wordPlanSettingActivity.radioOption1.setChecked(false);
        wordPlanSettingActivity.radioOption2.setChecked(false);
        int i = wordPlanSettingActivity.function;
        if (i == 0 || i == 2) {
            wordPlanSettingActivity.selectedIndex = 3;
        } else if (wordPlanSettingActivity.selectedIndex != 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(wordPlanSettingActivity);
            builder.setMessage(wordPlanSettingActivity.getString(R.string.change_plan_message));
            builder.setCancelable(false);
            builder.setPositiveButton(
                    wordPlanSettingActivity.getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void
                        onClick(DialogInterface dialogInterface, int i) {
                            WordPlanSettingActivity settingActivity = activity;
                            settingActivity.selectedIndex = 3;
                            // Confirming also sets planSaved, which the immediate path for
                            // function 0 or 2 leaves untouched.
                            settingActivity.planSaved = true;
                        }
                    });
            builder.setNegativeButton(wordPlanSettingActivity.getString(R.string.cancel),
                    (DialogInterface.OnClickListener) (final DialogInterface dialogInterface, final int which) -> {
                        WordPlanSettingActivity settingActivity = activity;
                        // Cancelling falls back to option 1, which is selectedIndex 1 and the
                        // compareWordsFrom ordering in WordPlanSaveTask, and unchecks option 3.
                        settingActivity.selectedIndex = 1;
                        settingActivity.radioOption1.setChecked(true);
                        activity.radioOption2.setChecked(false);
                        activity.radioOption3.setChecked(false);
                    });
            builder.show();
        }
    }
}
