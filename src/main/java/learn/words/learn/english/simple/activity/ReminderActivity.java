/*
 * Lets the user pick a time for a daily study reminder and switch on a calendar-based alert.
 * onCreate fills the hour picker with 0–23 and the minute picker with 0–59, restores the saved
 * switch state, and loads the saved "H:M" time into selectedHour and selectedMinute. It also
 * attaches listener classes to both pickers, the switch and two settings rows. When permission
 * request 1 returns two grants, addCalendarReminder finds or creates a calendar, inserts a daily
 * repeating event at the selected time and attaches an alert reminder. buildAutoStartIntent
 * chooses a vendor settings screen by device brand and otherwise falls back to this app's details
 * page.
 */
package learn.words.learn.english.simple.activity;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.view.PickerScrollView;
import app.listeners.ReminderBatteryClickListener;
import app.listeners.ReminderCalendarSwitchListener;
import app.listeners.ReminderSettingsClickListener;
import app.listeners.ReminderTimeListener;
import app.listeners.ReminderTimePickListener;
import app.prefs.DianduPrefs;

public class ReminderActivity extends BaseActivity  {
    /**
     * Static defaults that addCalendarReminder overwrites with the first existing calendar's
     * values. The values then stay for any later instance.
     */
    public static String calendarName="Learn English";
    public static String accountName="Learn English";
    public PickerScrollView hourPicker;
    public PickerScrollView minutePicker;
    public SwitchCompat alarmSwitch;
    /**
     * Stays 0 when no valid time has been saved.
     */
    public int selectedHour;
    public int selectedMinute;

    public final ArrayList<Integer> hourList = new ArrayList<>();
    public final ArrayList<Integer> minuteList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reminder);

        hourPicker = findViewById(R.id.hour_picker);
        hourPicker.setDrawHour(true);
        hourPicker.setOnSelectListener(new ReminderTimeListener(this));

        minutePicker = findViewById(R.id.minute_picker);
        minutePicker.setDrawMinute(true);
        minutePicker.setOnSelectListener(new ReminderTimePickListener(this));


        ((TextView) findViewById(R.id.top_title)).setText(getResources().getString(R.string.reminder));

        alarmSwitch = findViewById(R.id.alarm_switch);
        // The switch starts off when the preference has never been written.
        alarmSwitch.setChecked(DianduPrefs.getBoolean2(this, "START_LEARN_ALARM", false));
        alarmSwitch.setOnCheckedChangeListener(new ReminderCalendarSwitchListener(this));

        ((RelativeLayout) findViewById(R.id.battery_setting)).setOnClickListener(new ReminderBatteryClickListener(this));


        ((RelativeLayout) findViewById(R.id.auto_start_setting)).setOnClickListener(new ReminderSettingsClickListener(this));


        // One loop fills both lists: every value 0–59 becomes a minute, and only values below 24
        // become hours.
        for (int i = 0; i < 60; i++) {
            minuteList.add(i);
            if (i < 24) {
                hourList.add(i);
            }
        }

        hourPicker.setData(hourList);
        minutePicker.setData(minuteList);


        // A stored value such as "7:30" splits into hour 7 and minute 30. A part that is not a
        // number makes parseInt throw NumberFormatException.
        String time = DianduPrefs.getString2(this, "ALARM_TIME");
        String[] split = time.split(":");
        // With fewer than two parts, the pickers keep their defaults and both fields stay 0.
        if (split.length > 1) {
            selectedHour = Integer.parseInt(split[0]);
            selectedMinute = Integer.parseInt(split[1]);
            hourPicker.setSelected(selectedHour);
            minutePicker.setSelected(selectedMinute);
        }

    }
    
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 with at least two results is handled; anything else leaves the
        // switch as it is.
        if (requestCode == 1 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                addCalendarReminder();
                // setChecked notifies the switch's change listener whenever the checked state
                // actually changes.
                alarmSwitch.setChecked(true);
                DianduPrefs.putBoolean( this, "START_LEARN_ALARM", true);

            } else {
                alarmSwitch.setChecked(false);

            }
        }
    }

    public final Intent buildAutoStartIntent() {

        ComponentName comp = null;
        // Lower-casing the brand lets it match the lower-case case labels below. An unlisted brand
        // leaves comp null.
        String brand = Build.BRAND.toLowerCase();

        switch (brand) {
            case "samsung":
                comp = new ComponentName(
                        "com.samsung.android.sm",
                        "com.samsung.android.sm.app.dashboard.SmartManagerDashBoardActivity");
                break;
            case "huawei":
                comp = new ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                break;
            case "xiaomi":
                comp = new ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                break;
            // Both brand strings open the same component.
            case "vivo":
            case "iqoo":
                comp = new ComponentName(
                        "com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
                break;
            case "oppo":
                comp = new ComponentName(
                        "com.coloros.oppoguardelf",
                        "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                break;
            case "oneplus":
                comp = new ComponentName(
                        "com.oneplus.security",
                        "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity");
                break;
            case "meizu":
                comp = new ComponentName(
                        "com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
                break;
        }
        Intent i = new Intent();

        // Added to the intent built here; the fallback branch replaces this intent with a new one.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (comp != null) {
            i.setComponent(comp);
        } else {
            // The new intent opens the system app-details page for this package and does not carry
            // the flag added above.
            i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            i.setData(uri);
        }


        return i;
    }


    public final void addCalendarReminder() {

        // Queries every calendar with no projection or filter.
        String calendars = "content://com.android.calendar/calendars";
        Cursor cursor = getContentResolver().query(Uri.parse(calendars), null, null, null, null);
        int id = -1;
        try {
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read, taking its name, account name and id.
                cursor.moveToFirst();
                calendarName = cursor.getString(cursor.getColumnIndex("name"));
                accountName = cursor.getString(cursor.getColumnIndex("account_name"));
                id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // -1 means the query found no calendar.
        long calendarId = (long) id;
        if (calendarId == -1) {
            //创建账户
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, calendarName);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "learn.english");
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // The calendar provider accepts new calendar rows only from callers that identify as a
            // sync adapter for the given account name and type.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                    .build();
            Uri result = getContentResolver().insert(calendarUri, value);
            // Falls back to -1 when the insert returns no URI.
            calendarId = (int) (result == null ? -1 : ContentUris.parseId(result));

        }
        //往账户中插入一个事件

        Calendar mCalendar = Calendar.getInstance();

        // Only hour and minute are set, so the date stays today and seconds and milliseconds keep
        // the current clock values. For example, choosing 7:30 at 14:12:45 yields today at
        // 07:30:45.
        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        mCalendar.set(Calendar.MINUTE, selectedMinute);
        long selectedTime = mCalendar.getTimeInMillis();

        ContentResolver cr = getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, selectedTime);
        // 1000 × 60 × 5 = 300000 ms, so each occurrence lasts five minutes.
        values.put(CalendarContract.Events.DTEND, selectedTime + 1000 * 60 * 5);
        values.put(CalendarContract.Events.TITLE, "Learn English");
        // Repeats the event every day from the start time onward.
        values.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1");
        values.put(CalendarContract.Events.DESCRIPTION, getString(R.string.alarm_notes));
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId); //这里是插入到哪个账户
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); //这个是时区，必须有，
        Uri newEvent = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        //事件提醒的设定
        if (newEvent != null && newEvent.getLastPathSegment() != null) {
            // The last path segment of the returned URI is the new event's row id, which the
            // reminder row points to.
            long id1 = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues values1 = new ContentValues();
            // A lead time of 0 minutes makes the alert fire at the event's start.
            values1.put(CalendarContract.Reminders.MINUTES, 0);
            values1.put(CalendarContract.Reminders.EVENT_ID, id1);
            values1.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri1 = cr.insert(CalendarContract.Reminders.CONTENT_URI, values1);
            // A log line is written only when the reminder insert returns a URI.
            if (uri1 != null) {
                Log.i("calendar", "插入成功");
            }
        }


    }
}
