/*
 * Opens the autostart settings screen given by ReminderActivity.buildAutoStartIntent, and falls
 * back to this app's details screen in system settings when that launch throws.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import learn.words.learn.english.simple.activity.ReminderActivity;

public final class ReminderSettingsClickListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public ReminderSettingsClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String str = ReminderActivity.calendarName;
        ReminderActivity reminderActivity = activity;
        // Below API 23 the click does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        new Intent();
        try {
            reminderActivity.context.startActivity(reminderActivity.buildAutoStartIntent());
        } catch (Exception e) {
            // Any exception from the first launch, such as ActivityNotFoundException, leads to the
            // app details screen for this package.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", reminderActivity.context.getPackageName(), null));
            reminderActivity.context.startActivity(intent);
        }
    }
}
