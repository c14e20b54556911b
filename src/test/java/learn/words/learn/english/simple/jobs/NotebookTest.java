/*
 * Drives the saved-words notebook end to end through the app's own screens. notebookOf runs a
 * first start, saves the given words from the pager's cards and opens MyLibraryActivity. The tests
 * then read the list through shown, which reports the activity's wordBooks order rather than the
 * row views. sort taps a row of the sort popup, and longPress brings up the item dialog whose pin
 * and delete buttons the tests click. Saves, pins and deletions finish on other threads, so every
 * check of the database or list first waits in idleUntil.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.MyLibraryActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.LocalWordBook;

/** The "My words" notebook of the words saved from the cards. */
public class NotebookTest extends WordJobsBase {

    /** Words saved from the cards are listed newest first and open in the pager. */
    @Test
    public void savedWordsAreListedAndOpenInThePager() throws Exception {
        // The words were saved as water, book, school, one minute apart, so newest first reverses
        // that order; the count text reads "3 words" for three rows.
        MyLibraryActivity notebook = notebookOf("water", "book", "school");
        assertEquals(List.of("school", "book", "water"), shown(notebook));
        assertEquals("3 words", notebook.emptyText.getText().toString());

        // Position 1 in newest-first order is "book". The pager is started with function 6 and the
        // saved words as a serializable list, which arrives as book, school, water rather than in
        // the shown order, and opens at 1/3 on book.
        notebook.wordList.getChildAt(1).performClick();
        Intent open = startedFrom(notebook);
        assertEquals(6, open.getIntExtra("function", 0));
        List<String> handed = new ArrayList<>();
        for (WordListBean.DataEntity entry : (List<WordListBean.DataEntity>) open.getSerializableExtra("data")) {
            handed.add(entry.getWord());
        }
        assertEquals(List.of("book", "school", "water"), handed);
        WordSingleActivity pager = next(WordSingleActivity.class);
        // The counter and word list are read only after the adapter exists and the loading dialog
        // has closed.
        idleUntil("the cards", () -> pager.adapter != null && !pager.loadingDialog.isShowing());
        assertEquals("1/3", pager.counterLabel.getText().toString());
        assertEquals("book", pager.words.get(0).getWord());
    }

    /** The sort menu's A to Z, shuffle, oldest first and newest first orders. */
    @Test
    public void sortMenuOrdersTheWords() throws Exception {
        MyLibraryActivity notebook = notebookOf("water", "book", "school");
        // R.id.letter sorts A to Z, R.id.time oldest first (water was saved first), and
        // R.id.time_reverse newest first. A shuffle has no fixed order, so only its size is
        // checked.
        sort(notebook, R.id.letter);
        assertEquals(List.of("book", "school", "water"), shown(notebook));
        sort(notebook, R.id.time);
        assertEquals(List.of("water", "book", "school"), shown(notebook));
        sort(notebook, R.id.random);
        assertEquals(3, shown(notebook).size());
        sort(notebook, R.id.time_reverse);
        assertEquals(List.of("school", "book", "water"), shown(notebook));
    }

    /** A pinned word stays on top in every order and keeps its pin in the database. */
    @Test
    public void pinnedWordStaysOnTop() throws Exception {
        MyLibraryActivity notebook = notebookOf("water", "book", "school");
        // Position 2 in newest-first order is water, the oldest word; pinning lifts it above
        // school and book.
        longPress(notebook, 2).findViewById(R.id.stopped_yet).performClick();
        // Both the stored flag and the refreshed list are awaited, because the pin is written off
        // the main thread.
        idleUntil("the pin", () -> saved("water").isIstop() && shown(notebook).get(0).equals("water"));
        assertEquals(List.of("water", "school", "book"), shown(notebook));
        sort(notebook, R.id.letter);
        assertEquals(List.of("water", "book", "school"), shown(notebook));

        // After the A to Z sort the pinned water sits at position 0. Tapping the same button again
        // takes the pin off, which leaves plain A to Z.
        longPress(notebook, 0).findViewById(R.id.stopped_yet).performClick();
        idleUntil("the pin taken off", () -> !saved("water").isIstop() && shown(notebook).get(0).equals("book"));
        assertEquals(List.of("book", "school", "water"), shown(notebook));
    }

    /** A deleted word leaves the list, the count and the database, and a new order keeps it out. */
    @Test
    public void deletedWordLeavesTheNotebook() throws Exception {
        MyLibraryActivity notebook = notebookOf("water", "book", "school");
        // Position 1 in newest-first order is "book"; the count text drops from 3 to 2.
        longPress(notebook, 1).findViewById(R.id.delete_yet).performClick();
        idleUntil("the deletion", () -> saved("book") == null && "2 words".equals(notebook.emptyText.getText().toString()));
        assertEquals(List.of("school", "water"), shown(notebook));
        // Re-sorting must not bring book back, so the deletion has to reach the rows the sort
        // reads and not only the visible list.
        sort(notebook, R.id.letter);
        assertEquals(List.of("school", "water"), shown(notebook));
    }

    // ------------------------------------------------------------------------------------------

    /**
     * After a first run, saves the day's first words from their cards' hearts, one minute apart,
     * then opens the notebook as the books tab's MY_BOOK row does.
     */
    static MyLibraryActivity notebookOf(String... words) throws Exception {
        MainActivity main = firstRun();
        // Opens the first day plan's words in the pager. The loop asserts that the given words are
        // that day's first words, in the same order.
        WordSingleActivity.start(main, day(plans().get(0)), 0, 0, BOOK);
        WordSingleActivity pager = next(WordSingleActivity.class);
        idleUntil("the cards", () -> pager.adapter != null && !pager.loadingDialog.isShowing());
        // For each word, the loop waits until its card has a view holder, taps the card's heart,
        // waits for the saved row, advances the clock and moves to the next card.
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], pager.words.get(i).getWord());
            int at = i;
            idleUntil("card " + i, () -> pager.wordRecycler.findViewHolderForAdapterPosition(at) != null);
            pager.wordRecycler.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ll_favorite).performClick();
            idleUntil("the saved word", () -> saved(words[at]) != null);
            // The minute between saves gives each word a later save time than the one before,
            // which the time-based orders in the tests rely on.
            run(60_000);
            pager.findViewById(R.id.iv_next).performClick();
            run(1000);
        }
        // Opened from the home activity's context; the wait ends only once the adapter is set and
        // one row per saved word is laid out.
        MyLibraryActivity notebook = launch(MyLibraryActivity.class, new Intent(main, MyLibraryActivity.class));
        idleUntil("the notebook", () -> notebook.wordListAdapter != null && notebook.wordList.getChildCount() == words.length);
        return notebook;
    }

    /** The words the list shows, top to bottom. */
    static List<String> shown(MyLibraryActivity notebook) {
        // Reads the activity's model list instead of the child views, so rows scrolled off screen
        // still count and the order is the adapter's.
        List<String> words = new ArrayList<>();
        for (LocalWordBook word : notebook.wordBooks) {
            words.add(word.getWord());
        }
        return words;
    }

    /**
     * Opens the sort popup from its header and taps the row with the given id. The tap must also
     * close the popup, which is asserted.
     */
    static void sort(MyLibraryActivity notebook, int row) {
        notebook.sortLayout.performClick();
        notebook.sortPopup.getContentView().findViewById(row).performClick();
        assertFalse(notebook.sortPopup.isShowing());
    }

    /**
     * Runs the looper briefly so the rows are laid out and have view holders, then long-clicks the
     * row at the adapter position. The returned dialog is the latest one shown, the item menu
     * holding the pin and delete buttons.
     */
    static Dialog longPress(MyLibraryActivity notebook, int position) {
        RecyclerView list = notebook.wordList;
        run(10);
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        return ShadowDialog.getLatestDialog();
    }
}
