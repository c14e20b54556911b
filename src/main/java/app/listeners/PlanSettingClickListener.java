/*
 * Click handler for the second plan option. It clears options 1 and 3 and sets selectedIndex to 2.
 * For function values other than 0 or 2, switching away from another option first asks for
 * confirmation.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.R;

public final class PlanSettingClickListener implements View.OnClickListener {
    public final WordPlanSettingActivity activity;

    public PlanSettingClickListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.radioOption1.setChecked(false);
        activity.radioOption3.setChecked(false);

        // With function 0 or 2 the switch happens at once, with no dialog and planSaved left as it
        // was.
        if (activity.function == 0 || activity.function == 2) {
            activity.selectedIndex = 2;
        } else {
            // Clicking the option that is already selected shows no dialog.
            if (activity.selectedIndex != 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                String message = activity.getString(R.string.change_plan_message);
                builder.setMessage(message);
                // The dialog cannot be dismissed without a button, so selectedIndex and the radio
                // buttons always end up set by one of the two handlers.
                builder.setCancelable(false);

                String confirmText = activity.getString(R.string.confirm);
                builder.setPositiveButton(confirmText, (DialogInterface dialog, int which) -> {
                    activity.selectedIndex = 2;
                    // planSaved is set only when the change is confirmed.
                    activity.planSaved = true;
                });

                String cancelText = activity.getString(R.string.cancel);
                builder.setNegativeButton(cancelText, (DialogInterface dialog, int which) -> {
                    // Cancel always falls back to index 1 and re-checks option 1, whatever the
                    // earlier index was.
                    activity.selectedIndex = 1;

                    activity.radioOption1.setChecked(true);
                    activity.radioOption2.setChecked(false);
                    activity.radioOption3.setChecked(false);
                });

                builder.show();
            }
        }
    }
}
