/*
 * Tests ReminderActivity against an in-memory calendar content provider, registered under the
 * calendar authority before each test. The app's inserts, queries and deletes land in
 * CalendarProvider's per-table lists, and the tests inspect them through rows. Calendar permission
 * is granted through the application shadow, or withheld to see the request. The hour picker is
 * driven by raw touch events, and the settings buttons are checked through the next started
 * activity's intent. Prefs such as START_LEARN_ALARM and ALARM_TIME show what the screen saved.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.ReminderActivity;
import learn.words.learn.english.simple.view.PickerScrollView;

/** The study reminder, a daily calendar event, and the battery and auto-start settings. */
public class ReminderTest extends AppTest {

    /**
     * Both calendar permissions, in the order the screen requests them and the tests grant them.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    /**
     * The host's part: the device's calendar provider (content://com.android.calendar), kept in
     * memory, one list of rows per table (calendars, events, reminders).
     */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Keyed by the uri's first path segment, such as "events" for
         * CalendarContract.Events.CONTENT_URI, so each table has its own list no matter what query
         * the uri carries.
         */
        final Map<String, List<ContentValues>> tables = new HashMap<>();
        /**
         * One counter for all tables, so ids are unique across the whole provider. It starts at 0,
         * so the first insert gets id 1.
         */
        long lastId;

        @Override
        public boolean onCreate() {
            return true;
        }

        List<ContentValues> rows(Uri uri) {
            // The first access creates an empty list, so reading a table never written gives an
            // empty list rather than null.
            return tables.computeIfAbsent(uri.getPathSegments().get(0), t -> new ArrayList<>());
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied into a new ContentValues, so changes the caller makes later do
            // not reach the stored row; the row then gets the next _id.
            ContentValues row = new ContentValues(values);
            row.put("_id", ++lastId);
            rows(uri).add(row);
            // The returned uri has its query parameters cleared and the new id appended, as a real
            // provider returns it.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), lastId);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : rows(uri)) {
                columns.addAll(row.keySet());
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows(uri)) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (String column : columns) {
                    builder.add(row.get(column));
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes only by the id at the end of the uri, ignoring the selection, and reports 1
            // if a row was removed, else 0. Every stored row has an _id, since insert always adds
            // one.
            long id = ContentUris.parseId(uri);
            return rows(uri).removeIf(row -> row.getAsLong("_id") == id) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Update changes nothing and reports that no rows matched.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private CalendarProvider calendar;

    @Before
    public void calendarProvider() {
        // Registered anew before each test, so every test starts with an empty calendar.
        calendar = Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar");
    }

    private List<ContentValues> events() {
        return calendar.rows(CalendarContract.Events.CONTENT_URI);
    }

    @Test
    public void turningTheReminderOnAddsADailyCalendarEvent() throws Exception {
        shadowOf(app()).grantPermissions(CALENDAR);
        // Stored before launch, so the screen shows 7:30 and the event starts at 07:30.
        DianduPrefs.putString(app(), "ALARM_TIME", "7:30");
        ReminderActivity reminder = launch(ReminderActivity.class);

        reminder.alarmSwitch.performClick();

        assertTrue(DianduPrefs.getBoolean(app(), "START_LEARN_ALARM", false));
        // The app's calendar must be a local account, and the event must point at that calendar's
        // _id.
        ContentValues localCalendar = calendar.rows(CalendarContract.Calendars.CONTENT_URI).get(0);
        assertEquals(CalendarContract.ACCOUNT_TYPE_LOCAL, localCalendar.getAsString(CalendarContract.Calendars.ACCOUNT_TYPE));
        assertEquals(1, events().size());
        ContentValues event = events().get(0);
        assertEquals("Learn English", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=DAILY;INTERVAL=1", event.getAsString(CalendarContract.Events.RRULE));
        assertEquals(localCalendar.getAsLong("_id"), event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        // The event lasts five minutes: 5 × 60 × 1000 = 300,000 ms.
        assertEquals(5 * 60 * 1000L, event.getAsLong(CalendarContract.Events.DTEND) - event.getAsLong(CalendarContract.Events.DTSTART));
        ContentValues alert = calendar.rows(CalendarContract.Reminders.CONTENT_URI).get(0);
        assertEquals(event.getAsLong("_id"), alert.getAsLong(CalendarContract.Reminders.EVENT_ID));
        // A reminder of 0 minutes alerts at the event's start.
        assertEquals(0, (int) alert.getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void turningItOffRemovesOnlyTheAppsEvents() throws Exception {
        shadowOf(app()).grantPermissions(CALENDAR);
        ContentValues other = new ContentValues();
        other.put(CalendarContract.Events.TITLE, "Dentist");
        // An event the app did not make, added straight into the provider before launch; it gets
        // _id 1.
        calendar.insert(CalendarContract.Events.CONTENT_URI, other);
        ReminderActivity reminder = launch(ReminderActivity.class);
        reminder.alarmSwitch.performClick();
        assertEquals(2, events().size());

        // The second click turns the reminder off. Only the app's event is removed, and the
        // earlier event remains.
        reminder.alarmSwitch.performClick();

        assertEquals(1, events().size());
        assertEquals("Dentist", events().get(0).getAsString(CalendarContract.Events.TITLE));
        // The default passed is true, so false here means false was stored.
        assertFalse(DianduPrefs.getBoolean(app(), "START_LEARN_ALARM", true));
    }

    @Test
    public void withoutCalendarAccessItAsksAndAddsTheEventOnceGranted() throws Exception {
        ReminderActivity reminder = launch(ReminderActivity.class);
        reminder.alarmSwitch.performClick();

        // Without grants, the click only requests the two permissions with request code 1. No
        // event is added and nothing is stored as on.
        ShadowActivity.PermissionsRequest request = shadowOf(reminder).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(CALENDAR, request.requestedPermissions);
        assertTrue(events().isEmpty());
        assertFalse(DianduPrefs.getBoolean(app(), "START_LEARN_ALARM", false));

        // The host's part: the user allows it and the system reports so.
        shadowOf(app()).grantPermissions(CALENDAR);
        // Permissions are granted before the callback, so the calendar calls the screen makes from
        // it are allowed.
        reminder.onRequestPermissionsResult(1, CALENDAR,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertEquals(1, events().size());
        assertTrue(reminder.alarmSwitch.isChecked());
        assertTrue(DianduPrefs.getBoolean(app(), "START_LEARN_ALARM", false));
    }

    @Test
    public void scrollingTheHourPickerSavesTheTime() throws Exception {
        DianduPrefs.putString(app(), "ALARM_TIME", "7:30");
        ReminderActivity reminder = launch(ReminderActivity.class);
        PickerScrollView hours = reminder.hourPicker;

        // An upward drag of most of a row moves the next hour into the middle.
        float step = hours.itemSpacing * 2.8f;
        long now = SystemClock.uptimeMillis();
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 200, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, 200 - step * 0.75f, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 200 - step * 0.75f, 0));

        // The time is saved only once the picker has settled, so the test waits for the stored
        // value.
        idleUntil("the picked hour", () -> "8:30".equals(DianduPrefs.getString(app(), "ALARM_TIME")));
        assertEquals(8, reminder.selectedHour);
    }

    @Test
    public void theLastHourOfTheDayIsShownAsSaved() throws Exception {
        DianduPrefs.putString(app(), "ALARM_TIME", "23:30");
        ReminderActivity reminder = launch(ReminderActivity.class);
        PickerScrollView hours = reminder.hourPicker;

        // The items list holds the hours, and selectedIndex must point at 23, the last hour, just
        // as it was saved.
        assertEquals(23, (int) hours.items.get(hours.selectedIndex));
    }

    @Test
    public void theBatteryAndAutoStartButtonsOpenTheSystemScreens() throws Exception {
        ReminderActivity reminder = launch(ReminderActivity.class);

        // The battery button also stores ALLOW_BACK_RUNNING as true before opening the system
        // screen.
        reminder.findViewById(R.id.battery_setting).performClick();
        Intent battery = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app().getPackageName(), battery.getDataString());
        assertTrue(DianduPrefs.getBoolean(app(), "ALLOW_BACK_RUNNING", false));

        // On the default brand, the auto-start button opens this app's details screen.
        reminder.findViewById(R.id.auto_start_setting).performClick();
        Intent details = shadowOf(app()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + app().getPackageName(), details.getDataString());

        // With another brand set through ShadowBuild, the same button opens a component in that
        // vendor's security-center package instead.
        ShadowBuild.setBrand("Xiaomi");
        reminder.findViewById(R.id.auto_start_setting).performClick();
        assertEquals("com.miui.securitycenter", shadowOf(app()).getNextStartedActivity().getComponent().getPackageName());
    }
}
