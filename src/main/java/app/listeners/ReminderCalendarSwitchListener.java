/*
 * Reacts to the calendar-reminder switch. With both calendar permissions granted, turning the
 * switch on calls addCalendarReminder, and turning it off deletes the calendar events titled
 * "Learn English" through the calendar content provider. In both cases the new state is saved
 * under START_LEARN_ALARM. Without the permissions it only asks for them, so nothing is saved and
 * the switch is not reset here.
 */
package app.listeners;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CompoundButton;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.ReminderActivity;

public final class ReminderCalendarSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderActivity activity;

    public ReminderCalendarSwitchListener(
            ReminderActivity reminderActivity) {
        this.activity = reminderActivity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ReminderActivity reminderActivity = this.activity;
        // 0 is PackageManager.PERMISSION_GRANTED. Both read and write access are required because
        // the off branch queries events and then deletes them.
        if (androidx.core.content.ContextCompat.checkSelfPermission(reminderActivity, "android.permission.WRITE_CALENDAR") == 0
                && androidx.core.content.ContextCompat.checkSelfPermission(reminderActivity, "android.permission.READ_CALENDAR") == 0) {
            if (z) {
                reminderActivity.addCalendarReminder();
            } else {
                // A null projection returns all columns, so title and _id can be looked up by
                // name. A null cursor skips the cleanup, but the state is still saved.
                Cursor query = reminderActivity.context.getContentResolver()
                        .query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
                if (query != null) {
                    // Remove the reminder events this app added to the calendar
                    try {
                        if (query.getCount() > 0) {
                            query.moveToFirst();
                            while (true) {
                                if (!query.isAfterLast()) {
                                    if ("Learn English".equals(query.getString(query.getColumnIndex("title")))) {
                                        if (reminderActivity.context.getContentResolver().delete(
                                                ContentUris.withAppendedId(Uri.parse("content://com.android.calendar/events"),
                                                        query.getInt(query.getColumnIndex("_id"))),
                                                null, null) == -1) {
                                            // A delete result of -1 stops the scan, which leaves
                                            // any later matching events in place.
                                            break;
                                        }
                                    }
                                    query.moveToNext();
                                } else {
                                    break;
                                }
                            }
                        }
                    } finally {
                        // Closing in finally releases the cursor even if reading a column throws.
                        query.close();
                    }
                }
            }
            DianduPrefs.putBoolean(reminderActivity, "START_LEARN_ALARM", z);
        } else {
            // Request code 1 identifies this request when the permission result comes back to the
            // activity.
            androidx.core.app.ActivityCompat.requestPermissions(reminderActivity,
                    new String[]{"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"}, 1);
        }
    }
}
