/*
 * Drives the dictation screen end to end. Each test opens DictationTestActivity through an intent
 * and waits in firstWord until the pages and keyboard are up. Answers go in through spell and
 * type, which press the app keyboard key by key and wait out the timed result. The assertions then
 * read back through DBManager the day plan's check count, the per-word counts and the book's
 * slash-separated ignore list. spell relies on currentIndex and the fragments list staying aligned
 * with words, and it waits for a page change only when the typed text is the right word.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.DictationTestActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.MyKeyBoardView;

/**
 * The dictation test: hear each word, spell it on the app's own keyboard, check it; a
 * first-try right spelling counts for the word, the end of the test checks off the day.
 */
public class DictationTest extends ReviewJobsTest {

    @Test
    public void spellingTheWordsCountsTheFirstTryRightOnesAndChecksTheDay() throws Exception {
        DictationTestActivity test = dictateDayOne();
        // Word 0 is spelled wrong first and word 1 right, so the two end up on opposite sides of
        // every later assertion.
        String missed = test.words.get(0);
        String known = test.words.get(1);

        // The "x" prefix guarantees a mismatch, so spell returns after the result without waiting
        // for a new page.
        spell(test, "x" + missed);
        // A wrong first try shows the answer; "try again" clears the page for a second spelling,
        // which moves on but does not count.
        test.fragments.get(0).confirmButton.performClick();
        run(300);
        spell(test, missed);
        // The loop starts at 1 because word 0 is already done, and the bound of 10 assumes day 1
        // holds ten words.
        for (int i = 1; i < 10; i++) {
            spell(test, test.words.get(i));
        }

        idleUntil("the test to close", test::isFinishing);
        assertEquals(1, DBManager.getInstance(app()).getPlanByName(BOOK, 1).getCheckTimes());
        // The word has no count entry at all, so a right spelling on the second try created none.
        assertNull(DBManager.getInstance(app()).getWordCount(missed));
        assertEquals(1, DBManager.getInstance(app()).getWordCount(known).getCount());
        // The ignore list is written after the test starts closing, so it is polled rather than
        // read once.
        idleUntil("the book's ignore list", () -> book().getIgnoreList() != null
                && Arrays.asList(book().getIgnoreList().split("/")).contains(known));
        assertTrue(!Arrays.asList(book().getIgnoreList().split("/")).contains(missed));
    }

    @Test
    public void aDayPlansTestLeavesOutWordsSpelledRightThreeTimes() throws Exception {
        MainActivity home = firstRunWithBook(5);
        List<String> day2 = Arrays.asList(plans().get(1).getWords().split("/"));
        // Word 0 already has three right spellings and is dropped; word 1 has two, so it stays and
        // should reach 3.
        DBManager.getInstance(app()).insertWordProgress(day2.get(0), 3);
        DBManager.getInstance(app()).insertWordProgress(day2.get(1), 2);
        // The day plan's "quiz" button: the second day, 0-based.
        home.startActivity(new Intent(home, DictationTestActivity.class)
                .putExtra("list", 1)
                .putExtra("book_id", BOOK)
                .putExtra("function", 0));
        DictationTestActivity test = firstWord();

        // subList(1, 5) is words 1 to 4, so of the day's five words only the first is left out.
        assertEquals(day2.subList(1, 5), test.words);
        for (int i = 0; i < 4; i++) {
            spell(test, test.words.get(i));
        }
        idleUntil("the test to close", test::isFinishing);
        assertEquals(3, DBManager.getInstance(app()).getWordCount(day2.get(1)).getCount());
        // List extra 1 selects the plan named 2, so day 1's check count stays at 0.
        assertEquals(0, DBManager.getInstance(app()).getPlanByName(BOOK, 1).getCheckTimes());
        assertEquals(1, DBManager.getInstance(app()).getPlanByName(BOOK, 2).getCheckTimes());
    }

    @Test
    public void continuingWhileASecondWrongTryIsShownMovesOnOneWord() throws Exception {
        DictationTestActivity test = dictateDayOne();
        String word = test.words.get(0);
        DictationTestActivity.DictationItemFragment item = test.fragments.get(0);
        spell(test, "x" + word);
        item.confirmButton.performClick();
        run(300);
        // The second wrong try shows the answer with "continue", pressed before the result's second is out.
        type(test, "x" + word);
        item.checkButton.performClick();
        assertTrue(item.confirmButton.isShown());
        item.confirmButton.performClick();
        run(1100);

        // After the wait the index is 1 and not 2, so the early continue and the timed result
        // together advanced only one page.
        assertEquals(1, test.currentIndex);
        assertEquals(1, test.viewPager.getCurrentItem());
    }

    // ---------------------------------------------------------------------------------------

    /** The first run, then the dictation of day 1's words as the word list's button opens it. */
    static DictationTestActivity dictateDayOne() throws Exception {
        MainActivity home = firstRunWithBook();
        home.startActivity(new Intent(home, DictationTestActivity.class)
                .putExtra("words", plans().get(0).getIds())
                .putExtra("book_id", BOOK)
                .putExtra("function", 1));
        return firstWord();
    }

    static DictationTestActivity firstWord() throws Exception {
        DictationTestActivity test = next(DictationTestActivity.class);
        // The first word is read out 300 ms (a Timer's real time) after the pages are built.
        idleUntil("the first word", () -> test.pagerAdapter != null
                && test.findViewById(R.id.my_keyboard_view).isShown());
        return test;
    }

    /** Types the text on the app's keyboard, presses "check" and waits out the result. */
    static void spell(DictationTestActivity test, String text) throws Exception {
        // The page is read before typing, so the later wait can tell when it has changed.
        int page = test.currentIndex;
        DictationTestActivity.DictationItemFragment item = test.fragments.get(page);
        type(test, text);
        // This check confirms that every key press reached the answer field before check is
        // pressed.
        assertEquals(text, item.answerInput.getText().toString());
        item.checkButton.performClick();
        run(1100);
        // Only a right spelling moves on. After a wrong one the page stays, and the caller decides
        // what comes next.
        if (text.equals(test.words.get(page))) {
            idleUntil("the next word", () -> test.currentIndex != page);
        }
    }

    /** Types the text on the app's own keyboard. */
    static void type(DictationTestActivity test, String text) {
        MyKeyBoardView keyboard = test.findViewById(R.id.my_keyboard_view);
        for (char c : text.toCharArray()) {
            press(keyboard, c);
        }
    }
}
