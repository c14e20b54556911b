/*
 * Tests the studied-books tab and a book's word-list screen: reading a day plan aloud, saving
 * favourites, a stale day count and removing a mastered word. It uses BookJobsTest's helpers for
 * the first run, clicking rows, catching started intents and reading books and plans. studiedBooks
 * selects tab 1 and waits for its list; openStudiedBook opens the default book from it and waits
 * until the day-plan fragment, fragment 0, has its word adapter. Fragments 2 and 3 of
 * WordListActivity hold the mastered words and the favourites.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.home.WordPlanFragment;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.CustomerBookActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

/** The studied books, a book's word list and its day plans, read aloud. */
public class StudiedBooksTest extends BookJobsTest {

    @Test
    public void aStudiedBooksDayIsReadAloudToTheEnd() throws Exception {
        MainActivity main = firstRun();
        WordListActivity words = openStudiedBook(main);
        WordPlanFragment days = (WordPlanFragment) words.fragments.get(0);
        // The default book's current day selects ten words.
        assertEquals(10, days.selectedWords.size());

        clickRow(days.dayRecycler, "1", 0);
        days.getView().findViewById(R.id.play_layout).performClick();
        // Each word is read, spelled, read again and translated: 40 clips of a second.
        for (int i = 0; i < 2000 && plans("COLLINS5").get(0).getCheckTimes() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(5);
        }
        // Finishing the day counts one check, both in the database and in the fragment's list.
        assertEquals(1, plans("COLLINS5").get(0).getCheckTimes());
        assertEquals(1, days.dailyPlans.get(0).getCheckTimes());

        clickRow(days.wordRecycler, "help", 0);
        Intent card = started(words);
        assertEquals(WordSingleActivity.class.getName(), card.getComponent().getClassName());
        // Opening a word from a day plan asks the pager for function 4.
        assertEquals(4, card.getIntExtra("function", -1));
    }

    @Test
    public void wordsSavedFromADayShowInTheBooksFavouritesTab() throws Exception {
        MainActivity main = firstRun();
        WordPlanFragment days = (WordPlanFragment) openStudiedBook(main).fragments.get(0);
        for (String word : List.of("view", "kind")) {
            // Each word is saved through its row's mark icon.
            clickRow(days.wordRecycler, word, R.id.mark_icon);
            // The saving thread tells the list right after: let that refresh land before the next tap.
            idleUntil(word + " saved", () -> days.markedWords.contains(word) && appThreadsDone());
            // Idling after the wait delivers the list refresh that the saving thread posted.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Back in the list, the book's "list" button opens its word lists again.
        clickRow(main.statisFragment.bookList, "Collins level 5", R.id.button_list_mode);
        Intent intent = started(main);
        assertEquals(2, intent.getIntExtra("targetItem", -1));
        WordListActivity again = launch(WordListActivity.class, intent);
        // Fragment 3 holds the book's favourites.
        WordListActivity.WordListFragment favourites = (WordListActivity.WordListFragment) again.fragments.get(3);
        idleUntil("the favourites", () -> favourites.adapter != null);
        List<String> saved = new ArrayList<>();
        for (WordListBean.DataEntity word : favourites.words) {
            saved.add(word.getWord());
        }
        // Sorting makes the check independent of the order the favourites are listed in.
        Collections.sort(saved);
        assertEquals(List.of("kind", "view"), saved);
    }

    @Test
    public void aBookWhoseDayIsPastItsPlansStillOpens() throws Exception {
        MainActivity main = firstRun();
        // A re-import with fewer words leaves the book on a day its plans no longer reach.
        EnglishWordBook book = book("COLLINS5");
        // The book's day count is set one past the number of plans it has.
        book.setTotalDay(plans("COLLINS5").size() + 1);
        saveBook(book);

        WordPlanFragment days = (WordPlanFragment) openStudiedBook(main).fragments.get(0);
        // The screen still opens and lists every plan, but it selects no words for the missing
        // day.
        assertEquals(plans("COLLINS5").size(), days.dailyPlans.size());
        assertTrue(days.selectedWords.isEmpty());
    }

    @Test
    public void removingAMasteredWordKeepsTheMasteredWordEndingInIt() throws Exception {
        MainActivity main = firstRun();
        // A book of the user's own with "view" and "review", both mastered.
        CustomerBookActivity custom = launch(CustomerBookActivity.class);
        // The typing option takes words one per line, and next looks up each word's details.
        custom.findViewById(R.id.rl_typing).performClick();
        ((EditText) custom.findViewById(R.id.et_typing)).setText("view\nreview");
        ((EditText) custom.findViewById(R.id.et_book_name)).setText("Views");
        custom.findViewById(R.id.ll_next).performClick();
        idleUntil("both words' details", () -> custom.localWords.size() == 2);
        custom.findViewById(R.id.tv_create_book).performClick();
        // Creating the book starts another activity; waiting for it shows the book is saved, and
        // the queue is cleared so later started checks are not misled.
        idleUntil("the book to be created", () -> shadowOf(app()).peekNextStartedActivity() != null);
        shadowOf(app()).clearNextStartedActivities();
        String id = DBManager.getInstance(app()).getCustomerWordBook().get(0).getBook_id();
        EnglishWordBook book = book(id);
        // Both words are put in the ignore list, which marks them as mastered.
        book.setIgnoreList("view/review/");
        saveBook(book);

        clickRow(studiedBooks(main), "Views", R.id.button_list_mode);
        WordListActivity words = launch(WordListActivity.class, started(main));
        WordListActivity.WordListFragment mastered = (WordListActivity.WordListFragment) words.fragments.get(2);
        idleUntil("the mastered words", () -> mastered.adapter != null && mastered.words.size() == 2);
        for (int i = 0; i < mastered.recyclerView.getChildCount(); i++) {
            View row = mastered.recyclerView.getChildAt(i);
            // Long-presses only the row for "view"; "review" also ends in "view", so both the
            // match and the removal must keep the two words apart.
            if (hasText(row, "view")) {
                row.performLongClick();
            }
        }
        // Confirms the removal dialog with its yes button.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idleUntil("the list saved", AppTest::appThreadsDone);
        // Only review stays in the ignore list, with its trailing slash intact.
        assertEquals("review/", book(id).getIgnoreList());
    }

    /** The studied-books tab's list, once loaded. */
    static RecyclerView studiedBooks(MainActivity main) throws Exception {
        // Tab 1 is the studied-books tab, and its adapter loads asynchronously.
        main.tabLayout.getTabAt(1).select();
        idleUntil("the studied books", () -> main.statisFragment.adapter != null);
        return main.statisFragment.bookList;
    }

    /** Opens the default book from the studied-books tab, once its day plans are listed. */
    static WordListActivity openStudiedBook(MainActivity main) throws Exception {
        // Opens the default book by its row, then launches the WordListActivity that the click
        // started.
        clickRow(studiedBooks(main), "Collins level 5", 0);
        WordListActivity words = launch(WordListActivity.class, started(main));
        idleUntil("the day plans", () -> ((WordPlanFragment) words.fragments.get(0)).wordAdapter != null);
        return words;
    }
}
