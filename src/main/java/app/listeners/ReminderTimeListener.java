/*
 * Stores the picked hour on the reminder screen and saves it with the activity's current minute as
 * hour, colon, minute. No zero-padding is applied, e.g. hour 7 and minute 30 give "7:30".
 */
package app.listeners;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.activity.ReminderActivity;
import learn.words.learn.english.simple.view.PickerScrollView;

public final class ReminderTimeListener implements PickerScrollView.OnSelectListener {
   public final ReminderActivity activity;

   public ReminderTimeListener(ReminderActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemSelected(int hour) {
      activity.selectedHour = hour;
      DianduPrefs.putString(activity,"ALARM_TIME", activity.selectedHour + ":" + activity.selectedMinute);
   }
}
