/*
 * Shared helpers for the word-book tests. They read the Room book rows and DBManager plans the app
 * wrote, and drive views the way a user reaches them: by list row, speed-dial action, popup menu
 * item or drag. Views are clicked in place, and the activities they start are read back from the
 * application shadow with started(), for the test to launch. After each test the EventBus default
 * instance is cleared, so the next test gets a fresh bus.
 */
package learn.words.learn.english.simple.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.home.BookListFragment;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * What the word-book jobs (6-9, 18, 19) share: reading the books and plans the app wrote, and a
 * few ways a user reaches the views. Each test starts from {@link #firstRun()}.
 */
abstract class BookJobsTest extends AppTest {

    /** EventBus's default instance outlives the test: drop it with the activities it holds. */
    @After
    public final void dropEventBus() throws Exception {
        // The field is private and is reached by reflection; once it is null,
        // EventBus.getDefault() builds a new bus on its next call.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Opens the library tab (tab 2) and returns its book list once the server's books are in it. */
    static RecyclerView library(MainActivity main) throws Exception {
        // Selecting the tab only starts loading; the wait covers the server's books (more than
        // two) and the grid of the first page.
        main.tabLayout.getTabAt(2).select();
        idleUntil("the library", () -> BookListFragment.bookList.size() > 2 && !main.bookFragment.pageFragments.isEmpty()
                && ((BookListFragment.BookGridFragment) main.bookFragment.pageFragments.get(0)).recyclerView != null);
        return ((BookListFragment.BookGridFragment) main.bookFragment.pageFragments.get(0)).recyclerView;
    }

    /** The book's Room row. */
    static EnglishWordBook book(String id) throws Exception {
        return inBackground(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getDataByName(id));
    }

    static void saveBook(EnglishWordBook book) throws Exception {
        inBackground(() -> {
            // upData writes the changed row back; the helper returns once the write has run.
            DataBaseSingleton.getInstance(app()).englishWordBookDao().upData(book);
            return null;
        });
    }

    static List<DailyPlan> plans(String id) {
        return DBManager.getInstance(app()).selectPlan(id);
    }

    /**
     * Clicks the row showing the text, or the view with the id (not 0) inside it. The list is laid
     * out tall to find the row, then, on screen, at its own size with the row scrolled into view as
     * a user sees it: a row left outside would be recycled at the next frame, under the feet of a
     * worker thread that the click starts.
     */
    static void clickRow(RecyclerView list, String text, int id) {
        // The list's bounds are saved first, because the tall layout overwrites them.
        int left = list.getLeft();
        int top = list.getTop();
        int width = list.getWidth();
        int height = list.getHeight();
        // Laying the list out 1080 wide and up to 20000 tall binds all its rows as children at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (hasText(row, text)) {
                // A list that was never laid out (height 0) is clicked in the tall layout as it
                // is.
                if (height > 0) {
                    int position = list.getChildAdapterPosition(row);
                    // Scrolling first and then laying out at the saved size keeps the row on
                    // screen after the click.
                    list.scrollToPosition(position);
                    list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                    list.layout(left, top, left + width, top + height);
                    // The relayout may bind a different view to the row, so it is looked up again
                    // by adapter position.
                    row = list.findViewHolderForAdapterPosition(position).itemView;
                }
                (id == 0 ? row : row.findViewById(id)).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    static boolean hasText(View view, String text) {
        // Only whole text matches: "Collins level 3" does not match "Collins level 30".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Searches depth-first through the children, so any TextView inside the row counts.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Opens the home tab's speed dial and presses its action with the given id. */
    static void pressSpeedDial(MainActivity main, int id) {
        SpeedDialView speedDial = main.mainFragment.speedDial;
        speedDial.open();
        for (int i = 0; i < speedDial.getChildCount(); i++) {
            View child = speedDial.getChildAt(i);
            if (child instanceof FabWithLabelView && ((FabWithLabelView) child).getSpeedDialActionItem().getId() == id) {
                ((FabWithLabelView) child).getFab().performClick();
                return;
            }
        }
        throw new AssertionError("no speed dial action " + id);
    }

    /** The list of the popup menu shown last (the androidx PopupMenu shows one in a PopupWindow). */
    private static ListView shownMenu() {
        // Takes the application's latest popup window; a dismissed one counts as no menu.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no menu shown");
        }
        return findList(popup.getContentView());
    }

    private static ListView findList(View view) {
        // Depth-first search; returns the first ListView found, or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The titles of the items the menu shown last offers. */
    static List<String> menuItems() {
        ListView list = shownMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem; String.valueOf turns a null title into "null".
            titles.add(String.valueOf(((MenuItem) list.getAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    /** Chooses the item with the title in the menu shown last. */
    static void chooseMenuItem(String title) {
        ListView list = shownMenu();
        // menuItems() reads the same shown list, so the index equals the adapter position.
        int position = menuItems().indexOf(title);
        if (position < 0) {
            throw new AssertionError("no menu item " + title + " in " + menuItems());
        }
        // performItemClick goes through the list's item-click listener as a tap would, with no row
        // view passed.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** A finger drag on the view by dy pixels. */
    static void drag(View view, float dy) {
        // Down, move and up share down time t and are 20 ms apart, at x 10 from the view's
        // vertical middle: on a 400-pixel view with dy 100, the finger moves from y 200 to y 300.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** The activity the app started last, or fails. */
    static Intent started(Activity from) {
        // Each call takes an intent off the shadow's queue, so the same start cannot be read
        // twice.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started from " + from);
        }
        return intent;
    }
}
