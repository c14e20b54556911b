/*
 * Drives the library, the home tab's book menu, the add-plan speed dial and the vocabulary list
 * into WordPlanSettingActivity, and presses its start button. The tests then check the book rows
 * and daily plans the app wrote. Each test starts from firstRun, where COLLINS5 is the owned book.
 * The helpers clickRow, launch, started, drag, book and plans are inherited. Every test waits for
 * the plan screen to finish before it reads the databases.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.SelectWordsActivity;
import learn.words.learn.english.simple.activity.VocabularyListActivity;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

/** Choosing a word book and setting its daily plan. */
public class WordPlanTest extends BookJobsTest {

    /** The words of each day's plan, e.g. [5, 5, 5, 1]. */
    private static List<Integer> daySizes(String bookId) {
        List<Integer> sizes = new ArrayList<>();
        for (DailyPlan day : plans(bookId)) {
            // split drops the empty piece after the last slash, so "a/b/" counts 2.
            sizes.add(day.getWords().split("/").length);
        }
        return sizes;
    }

    @Test
    public void startingABookFromTheLibrarySavesItsPlan() throws Exception {
        MainActivity main = firstRun();
        clickRow(library(main), "Collins level 3", R.id.status);

        // started(main) is the intent the library row fired; launch opens the plan screen with it.
        WordPlanSettingActivity plan = launch(WordPlanSettingActivity.class, started(main));
        // 10 words a day is preset; drag the picker down one row to 5.
        drag(plan.dayPicker, plan.dayPicker.itemSpacing * 2.8f * 0.75f);
        // The drag distance scales with the picker's itemSpacing; the wait confirms it landed on 5
        // words a day.
        idleUntil("5 words a day", () -> plan.dailyWordCount == 5);
        plan.findViewById(R.id.btn_start).performClick();
        idleUntil("the plan saved", plan::isFinishing);

        EnglishWordBook book = book("COLLINS3");
        assertEquals(5, book.getWordDayMission());
        // Book and words table both hold 16 words, which at 5 a day gives the four days checked
        // below.
        assertEquals(16, book.getTotalCount());
        assertEquals(16, DBManager.getInstance(main).select("COLLINS3").size());
        // 16 words at 5 a day, in alphabetical order (the preset order).
        assertEquals(List.of(5, 5, 5, 1), daySizes("COLLINS3"));
        // Day one holds the first five words in order, each followed by a slash.
        assertEquals("apple/banana/bread/careful/cat/", plans("COLLINS3").get(0).getWords());
    }

    @Test
    public void aPlanForABookAlreadyOwnedGetsACopyOfIt() throws Exception {
        MainActivity main = firstRun();
        pressSpeedDial(main, R.id.fab_add_plan);
        Intent intent = started(main);
        // The speed dial opens the plan screen with function 0 and no book; the screen itself then
        // starts SelectWordsActivity.
        assertEquals(0, intent.getIntExtra("function", -1));
        WordPlanSettingActivity plan = launch(WordPlanSettingActivity.class, intent);

        SelectWordsActivity picker = next(SelectWordsActivity.class);
        idleUntil("the books", () -> picker.adapter != null);
        clickRow(picker.wordBookRecycler, "Collins 5 stars", 0);
        // The chosen book is already owned, so it comes back as a copy with id COLLINS5_VB1; the
        // name takes the same suffix, and the copy has its own table of 10 words planned as one
        // day.
        idleUntil("the book handed back", () -> "COLLINS5_VB1".equals(plan.bookId));
        plan.findViewById(R.id.btn_start).performClick();
        idleUntil("the plan saved", plan::isFinishing);

        assertEquals("Collins 5 stars_VB1", book("COLLINS5_VB1").getName());
        assertEquals(List.of(10), daySizes("COLLINS5_VB1"));
        assertEquals(10, DBManager.getInstance(main).select("COLLINS5_VB1").size());
    }

    @Test
    public void changingAnOwnedBooksPlanReplansItsWords() throws Exception {
        MainActivity main = firstRun();
        clickRow(main.mainFragment.bookRecycler, "Collins level 5", R.id.moreButton);
        chooseMenuItem("Daily plan");
        Intent intent = started(main);
        // From an owned book's menu the plan screen gets function 1.
        assertEquals(1, intent.getIntExtra("function", -1));
        WordPlanSettingActivity plan = launch(WordPlanSettingActivity.class, intent);
        drag(plan.dayPicker, plan.dayPicker.itemSpacing * 2.8f * 0.75f);
        idleUntil("5 words a day", () -> plan.dailyWordCount == 5);
        plan.findViewById(R.id.btn_start).performClick();
        idleUntil("the plan saved", plan::isFinishing);

        // Planned again from the words the book already has: nothing is downloaded.
        assertEquals(List.of(5, 5), daySizes("COLLINS5"));
        assertEquals(5, book("COLLINS5").getWordDayMission());
        // Exactly one request for the book's zip is recorded, the one made before this test's plan
        // change.
        assertEquals(1, server.paths().stream().filter(p -> p.endsWith("/COLLINS5.zip")).count());
    }

    @Test
    public void startingAnOwnedBooksPlanUnchangedKeepsItsProgress() throws Exception {
        MainActivity main = firstRun();
        EnglishWordBook learning = book("COLLINS5");
        learning.setProgress(3);
        // Progress is set to 3 first, so the test can see whether starting the plan unchanged
        // resets it.
        saveBook(learning);
        List<String> days = plans("COLLINS5").stream().map(DailyPlan::getWords).collect(Collectors.toList());

        clickRow(main.mainFragment.bookRecycler, "Collins level 5", R.id.moreButton);
        chooseMenuItem("Daily plan");
        WordPlanSettingActivity plan = launch(WordPlanSettingActivity.class, started(main));
        plan.findViewById(R.id.btn_start).performClick();
        // Both conditions are awaited before comparing, so any background write has had its chance
        // to land.
        idleUntil("the screen closed and its work done", () -> plan.isFinishing() && appThreadsDone());

        assertEquals(3, book("COLLINS5").getProgress());
        // Same day lists in the same order, and progress is still 3.
        assertEquals(days, plans("COLLINS5").stream().map(DailyPlan::getWords).collect(Collectors.toList()));
    }

    @Test
    public void aPlanForMyWordsTakesTheWordsSaved() throws Exception {
        MainActivity main = firstRun();
        // Save three words while browsing a book of the library.
        clickRow(library(main), "Collins level 3", 0);
        VocabularyListActivity words = launch(VocabularyListActivity.class, started(main));
        idleUntil("the word list", () -> words.wordAdapter != null);
        // The list refreshes once more when its last (empty) page comes back: tap after that.
        idleUntil("the last page", () -> server.paths().stream().filter(p -> p.contains("wordlist-by-book")).count() == 2
                && appThreadsDone());
        idleUntil("the last page shown", () -> !words.wordRecyclerView.hasPendingAdapterUpdates());
        for (String word : List.of("milk", "cat", "egg")) {
            // The words are tapped in the order milk, cat, egg.
            clickRow(words.wordRecyclerView, word, R.id.word_list_collect_icon);
            // The saving thread tells the list right after: let that refresh land before the next tap.
            idleUntil(word + " saved", () -> words.localWordStrings.contains(word) && appThreadsDone());
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Back in the library (after a look at the home tab), "My library" counts them.
        main.tabLayout.getTabAt(0).select();
        clickRow(library(main), "My library", R.id.status);
        Intent intent = started(main);
        // The "My library" row opens the plan screen for the book id MY_BOOK.
        assertEquals("MY_BOOK", intent.getStringExtra("book_id"));
        WordPlanSettingActivity plan = launch(WordPlanSettingActivity.class, intent);
        plan.findViewById(R.id.btn_start).performClick();
        idleUntil("the plan saved", plan::isFinishing);

        assertEquals(3, book("MY_BOOK").getTotalCount());
        // The plan lists the saved words alphabetically, cat/egg/milk/, not in tap order.
        assertEquals("cat/egg/milk/", plans("MY_BOOK").get(0).getWords());
    }
}
