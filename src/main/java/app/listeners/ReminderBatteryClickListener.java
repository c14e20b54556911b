/*
 * Opens the system prompt to exempt this app from battery optimization, or shows a snackbar when
 * it is already exempt, and then records ALLOW_BACK_RUNNING as true.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.ReminderActivity;

public final class ReminderBatteryClickListener implements View.OnClickListener {
    public final ReminderActivity activity;

    public ReminderBatteryClickListener(ReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String str = ReminderActivity.calendarName;
        ReminderActivity reminderActivity = activity;
        // isIgnoringBatteryOptimizations and this settings action exist from API 23, so older
        // devices get no action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        PowerManager powerManager = (PowerManager) reminderActivity.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isIgnoringBatteryOptimizations(reminderActivity.getPackageName())) {
            // -1 is Snackbar.LENGTH_SHORT; returning here skips the preference write.
            Snackbar.make(reminderActivity.findViewById(R.id.layoutMainContent), reminderActivity.getString(R.string.attention_battery_anlready), -1).show();
            return;
        }
        try {
            // The intent targets this package through a package: URI; an exception from starting
            // it is caught and logged.
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + reminderActivity.getPackageName()));
            reminderActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written after the try, so the flag is set whether or not the prompt opened.
        DianduPrefs.putBoolean(reminderActivity, "ALLOW_BACK_RUNNING", true);
    }
}
