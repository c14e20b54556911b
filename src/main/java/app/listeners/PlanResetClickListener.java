package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.f_2;

import learn.words.learn.english.simple.activity.WordPlanSettingActivity;

/**
 * Click on the first plan option, which unchecks options 2 and 3.
 */
public final class PlanResetClickListener implements View.OnClickListener {
    public final WordPlanSettingActivity activity;

    public PlanResetClickListener(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.radioOption3.setChecked(false);
        activity.radioOption2.setChecked(false);

        // Function 0 or 2 applies the choice at once. Otherwise a confirm dialog appears, unless
        // option 1 is already selected.
        if (activity.function == 0 || activity.function == 2) {
            activity.selectedIndex = 1;
        } else {
            if (activity.selectedIndex != 1) {
                f_2.a_2 builder = new f_2.a_2(activity);
                String message = activity.getString(2131755077);
                AlertController.b_2 params = builder.a;
                params.f = message;
                params.k = false;

                String confirmText = activity.getString(2131755114);
                // Confirm selects option 1 and sets planSaved. Cancel reverts to option 2 and
                // rechecks its radio button.
                builder.c(confirmText, (DialogInterface dialog, int which) -> {
                    activity.selectedIndex = 1;
                    activity.planSaved = true;
                });

                String cancelText = activity.getString(2131755075);
                builder.b(cancelText, (DialogInterface dialog, int which) -> {
                    activity.selectedIndex = 2;

                    activity.radioOption1.setChecked(false);
                    activity.radioOption2.setChecked(true);
                    activity.radioOption3.setChecked(false);
                });

                builder.e();
            }
        }
    }
}
