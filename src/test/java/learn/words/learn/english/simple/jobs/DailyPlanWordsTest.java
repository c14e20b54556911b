/*
 * Opens DailyPlanWordsActivity from the home screen with each of its two sets of extras. It checks
 * the number of pages, the title, the rows each page shows and the intents sent to
 * WordSingleActivity. firstRunWithBook, plans, BOOK and run are inherited helpers. shownWords
 * reads a page's laid-out rows, and wordsOf reads the word list an intent carries.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.DailyPlanWordsActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DailyPlan;

/**
 * The daily-plan word pages. Nothing in the tree starts DailyPlanWordsActivity, so it is
 * opened with the extras it reads: a book's saved plans (function 1, from DBManager.selectPlan), or
 * one list of words passed in the intent (function 0).
 */
public class DailyPlanWordsTest extends ReviewJobsTest {

    @Test
    public void aBooksPlansArePagedByDayAndStartTheDaysWords() throws Exception {
        // Five words a day gives this book two days of plans, and so the two pages asserted below.
        MainActivity home = firstRunWithBook(5);
        home.startActivity(new Intent(home, DailyPlanWordsActivity.class)
                .putExtra("function", 1)
                .putExtra("id_data", BOOK)
                .putExtra("day", 1)
                .putExtra("position", 0)
                .putExtra("title", "Collins")
                .putExtra("status", "Start"));
        DailyPlanWordsActivity pages = next(DailyPlanWordsActivity.class);

        assertEquals(2, pages.viewPager.getAdapter().getCount());
        // The day extra 1 opens the pager at index 1, titled "list 2". Index 0 would be "list 1",
        // as the end of the test shows.
        assertEquals("list 2", pages.titleView.getText().toString());
        DailyPlan day2 = plans().get(1);
        assertEquals(Arrays.asList(day2.getWords().split("/")), shownWords(pages.fragments.get(1)));

        // The action button studies the shown page: function 8, the page's day index, and day 2's
        // words in plan order.
        pages.actionButton.performClick();
        Intent study = shadowOf(app()).getNextStartedActivity();
        assertEquals(WordSingleActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(8, study.getIntExtra("function", 0));
        assertEquals(1, study.getIntExtra("day", -1));
        assertEquals(day2.getWords().split("/")[0], wordsOf(study).get(0).getWord());

        pages.viewPager.setCurrentItem(0, false);
        // Gives the page-change callback a few frames to retitle the screen.
        run(50);
        assertEquals("list 1", pages.titleView.getText().toString());
    }

    @Test
    public void wordsPassedInTheIntentMakeOnePageWhoseRowsOpenTheWord() throws Exception {
        MainActivity home = firstRunWithBook();
        DailyPlan day = plans().get(0);
        home.startActivity(new Intent(home, DailyPlanWordsActivity.class)
                .putExtra("function", 0)
                .putExtra("id", day.getIds())
                .putExtra("data", day.getWords())
                .putExtra("tran", day.getTrans())
                .putExtra("id_data", BOOK)
                .putExtra("title", "Today")
                .putExtra("status", "Start"));
        DailyPlanWordsActivity pages = next(DailyPlanWordsActivity.class);

        assertEquals("Today", pages.titleView.getText().toString());
        assertEquals(1, pages.viewPager.getAdapter().getCount());
        // With function 0 there is only one page, so the first fragment the manager holds is it.
        Fragment page = pages.getSupportFragmentManager().getFragments().get(0);
        List<String> words = Arrays.asList(day.getWords().split("/"));
        assertEquals(words, shownWords(page));

        RecyclerView list = ((DailyPlanWordsActivity.PlanWordsFragment) page).recyclerView;
        // Tapping the fourth row (position 3) opens WordSingleActivity with function 4 and that
        // position. The whole list is passed, so index 3 is the tapped word.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent study = shadowOf(app()).getNextStartedActivity();
        assertEquals(WordSingleActivity.class.getName(), study.getComponent().getClassName());
        assertEquals(4, study.getIntExtra("function", 0));
        assertEquals(3, study.getIntExtra("position", -1));
        assertEquals(words.get(3), wordsOf(study).get(3).getWord());
    }

    // ---------------------------------------------------------------------------------------

    /** The words in the page's rows, top to bottom. */
    static List<String> shownWords(Fragment page) {
        RecyclerView list = ((DailyPlanWordsActivity.PlanWordsFragment) page).recyclerView;
        // The list is laid out first; until then it has no children to read.
        layout(list);
        List<String> words = new ArrayList<>();
        // Only the rows attached after layout are read, in the order they appear on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            words.add(((TextView) row.findViewById(R.id.word_text)).getText().toString());
        }
        return words;
    }

    @SuppressWarnings("unchecked")
    static List<WordListBean.DataEntity> wordsOf(Intent study) {
        // Intent extras hand back a Serializable, so the list type is asserted with an unchecked
        // cast.
        return (List<WordListBean.DataEntity>) study.getSerializableExtra("data");
    }
}
