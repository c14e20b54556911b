/*
 * Records the minute chosen in the scroll picker and saves the reminder time as hour:minute under
 * ALARM_TIME, together with the activity's current selectedHour.
 */
package app.listeners;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.ReminderActivity;
import learn.words.learn.english.simple.view.PickerScrollView;

public final class ReminderTimePickListener implements PickerScrollView.OnSelectListener {
    public final ReminderActivity activity;

    public ReminderTimePickListener(
            ReminderActivity reminderActivity) {
        this.activity = reminderActivity;
    }

    @Override
    public final void onItemSelected(int i) {
        ReminderActivity reminderActivity = this.activity;
        reminderActivity.selectedMinute = i;

        // The numbers are not zero-padded: hour 7 with minute 5 is saved as "7:5".
        DianduPrefs.putString(reminderActivity, "ALARM_TIME", reminderActivity.selectedHour + ":" + reminderActivity.selectedMinute);
    }
}
