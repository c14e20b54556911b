package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.home.WordPlanFragment;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.WordListActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;

/** Job 9: the studied books, a book's word list and its day plans, read aloud. */
public class StudiedBooksTest extends BookJobsTest {

    @Test
    public void aStudiedBooksDayIsReadAloudToTheEnd() throws Exception {
        MainActivity main = firstRun();
        WordListActivity words = openStudiedBook(main);
        WordPlanFragment days = (WordPlanFragment) words.fragments.get(0);
        assertEquals(10, days.selectedWords.size());

        clickRow(days.dayRecycler, "1", 0);
        days.getView().findViewById(R.id.play_layout).performClick();
        // Each word is read, spelled, read again and translated: 40 clips of a second.
        for (int i = 0; i < 2000 && plans("COLLINS5").get(0).getCheckTimes() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(5);
        }
        assertEquals(1, plans("COLLINS5").get(0).getCheckTimes());
        assertEquals(1, days.dailyPlans.get(0).getCheckTimes());

        clickRow(days.wordRecycler, "help", 0);
        Intent card = started(words);
        assertEquals(WordSingleActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(4, card.getIntExtra("function", -1));
    }

    @Test
    public void wordsSavedFromADayShowInTheBooksFavouritesTab() throws Exception {
        MainActivity main = firstRun();
        WordPlanFragment days = (WordPlanFragment) openStudiedBook(main).fragments.get(0);
        for (String word : List.of("view", "kind")) {
            clickRow(days.wordRecycler, word, R.id.mark_icon);
            // The saving thread tells the list right after: let that refresh land before the next tap.
            idleUntil(word + " saved", () -> days.markedWords.contains(word) && appThreadsDone());
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Back in the list, the book's "list" button opens its word lists again.
        clickRow(main.statisFragment.bookList, "Collins level 5", R.id.button_list_mode);
        Intent intent = started(main);
        assertEquals(2, intent.getIntExtra("targetItem", -1));
        WordListActivity again = launch(WordListActivity.class, intent);
        WordListActivity.WordListFragment favourites = (WordListActivity.WordListFragment) again.fragments.get(3);
        idleUntil("the favourites", () -> favourites.adapter != null);
        List<String> saved = new ArrayList<>();
        for (WordListBean.DataEntity word : favourites.words) {
            saved.add(word.getWord());
        }
        Collections.sort(saved);
        assertEquals(List.of("kind", "view"), saved);
    }

    /** Opens the default book from the studied-books tab, once its day plans are listed. */
    static WordListActivity openStudiedBook(MainActivity main) throws Exception {
        main.tabLayout.getTabAt(1).select();
        idleUntil("the studied books", () -> main.statisFragment.adapter != null);
        clickRow(main.statisFragment.bookList, "Collins level 5", 0);
        WordListActivity words = launch(WordListActivity.class, started(main));
        idleUntil("the day plans", () -> ((WordPlanFragment) words.fragments.get(0)).wordAdapter != null);
        return words;
    }
}
