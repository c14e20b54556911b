package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.f_2;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;

/**
 * Click on the second plan option, which unchecks options 1 and 3.
 */
public final class PlanSettingClickListener implements View.OnClickListener {
    public final WordPlanSettingActivity activity;

    public PlanSettingClickListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.radioOption1.setChecked(false);
        activity.radioOption3.setChecked(false);

        // Function 0 or 2 applies the choice at once. Otherwise a confirm dialog appears, unless
        // option 2 is already selected.
        if (activity.function == 0 || activity.function == 2) {
            activity.selectedIndex = 2;
        } else {
            if (activity.selectedIndex != 2) {
                f_2.a_2 builder = new f_2.a_2(activity);
                String message = activity.getString(2131755077);
                AlertController.b_2 params = builder.a;
                params.f = message;
                params.k = false;

                String confirmText = activity.getString(2131755114);
                // Confirm selects option 2 and sets planSaved. Cancel reverts to option 1 and
                // rechecks its radio button.
                builder.c(confirmText, (DialogInterface dialog, int which) -> {
                    activity.selectedIndex = 2;
                    activity.planSaved = true;
                });

                String cancelText = activity.getString(2131755075);
                builder.b(cancelText, (DialogInterface dialog, int which) -> {
                    activity.selectedIndex = 1;

                    activity.radioOption1.setChecked(true);
                    activity.radioOption2.setChecked(false);
                    activity.radioOption3.setChecked(false);
                });

                builder.e();
            }
        }
    }
}
