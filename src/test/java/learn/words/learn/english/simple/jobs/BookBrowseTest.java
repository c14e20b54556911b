package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.SelectLibraryActivity;
import learn.words.learn.english.simple.activity.VocabularyActivity;
import learn.words.learn.english.simple.activity.VocabularyListActivity;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordOnlineListBean;
import network.HttpClientFactory;
import stubs.server.StandInServer;

/**
 * Browsing books before adopting one: a book's word list online, the learning centre
 * and the Chinese-textbook library.
 */
public class BookBrowseTest extends BookJobsTest {

    private static List<String> words(VocabularyListActivity list) {
        List<String> words = new ArrayList<>();
        // list.words holds plain objects; each one is cast to the online word entry, so an entry
        // of another type fails with ClassCastException.
        for (Object entry : list.words) {
            words.add(((WordOnlineListBean.DataEntity.Entity) entry).getWord());
        }
        return words;
    }

    private int pages() {
        // Counts how many times the word-list endpoint appears in the server's request log, one
        // entry per page asked for.
        return Collections.frequency(server.paths(), "/wordapp/v1/engword/wordlist-by-book");
    }

    private static VocabularyListActivity wordList(Intent intent) throws Exception {
        VocabularyListActivity list = launch(VocabularyListActivity.class, intent);
        // Waits until the adapter exists and the loading dialog is hidden, so the first page has
        // been applied before any assertion.
        idleUntil("the word list", () -> list.wordAdapter != null && !list.loadingDialog.isShowing());
        return list;
    }

    @Test
    public void aLibraryBooksWordsAreBrowsedOnline() throws Exception {
        MainActivity main = firstRun();
        clickRow(library(main), "Collins level 3", 0);
        VocabularyListActivity list = wordList(started(main));

        // The server's order, most frequent first.
        assertEquals(16, list.words.size());
        // The server's order is not alphabetical, so this also proves the list did not re-sort
        // what it received.
        assertEquals(List.of("careful", "horse", "useful"), words(list).subList(0, 3));
        clickRow(list.wordRecyclerView, "cat", 0);
        Intent card = started(list);
        assertEquals(WordSingleActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(7, card.getIntExtra("function", -1));
        // "cat" sits at index 3 of the server's order, and the card opens with function 7 at that
        // position.
        assertEquals(3, card.getIntExtra("position", -1));
    }

    @Test
    public void theWordListSortsItsWords() throws Exception {
        MainActivity main = firstRun();
        clickRow(library(main), "Collins level 3", 0);
        VocabularyListActivity list = wordList(started(main));

        list.findViewById(R.id.toolbar_menu_anchor).performClick();
        list.menuPopup.getContentView().findViewById(R.id.sort_short_layout).performClick();
        List<String> sorted = new ArrayList<>(words(list));
        Collections.sort(sorted);
        // After the sort_short_layout item, the words equal their natural String order.
        assertEquals(sorted, words(list));
        list.findViewById(R.id.toolbar_menu_anchor).performClick();
        list.menuPopup.getContentView().findViewById(R.id.sort_alpha_layout).performClick();
        // After the sort_alpha_layout item, the words return to the server's order, with careful,
        // horse and useful first.
        assertEquals(List.of("careful", "horse", "useful"), words(list).subList(0, 3));
    }

    @Test
    public void theWordListAsksForPagesUntilOnePastTheBook() throws Exception {
        MainActivity main = firstRun();
        clickRow(library(main), "Collins level 3", 0);
        VocabularyListActivity list = wordList(started(main));
        // 16 words make one page of 100; the next page comes back empty and ends the paging.
        idleUntil("the second page", () -> pages() == 2);
        idleUntil("no third page", () -> appThreadsDone());
        // After all app threads finish, the count is still exactly 2, so no third page was
        // requested.
        assertEquals(2, pages());
        // The empty second page adds nothing to the 16 entries already held.
        assertEquals(16, list.wordListBean.getData().getData().size());
    }

    @Test
    public void aTopicBookFromTheLearningCentreGetsAPlan() throws Exception {
        MainActivity main = firstRun();
        main.mainFragment.getView().findViewById(R.id.learnLayout).performClick();
        Intent intent = started(main);
        // The learn entry opens the centre with function 1; the plan screen later receives
        // function 2.
        assertEquals(1, intent.getIntExtra("function", -1));
        VocabularyActivity centre = launch(VocabularyActivity.class, intent);
        VocabularyActivity.TopicFragment first = (VocabularyActivity.TopicFragment) centre.getSupportFragmentManager().getFragments().get(0);
        idleUntil("the topics", () -> first.recyclerView.getAdapter() != null);
        // A topic row's text is its name followed by its word count in parentheses on a new line.
        clickRow(first.recyclerView, "Food and drink\n(6)", 0);

        VocabularyListActivity list = wordList(started(centre));
        assertEquals(6, list.words.size());
        list.findViewById(R.id.set_num_layout).performClick();
        Intent plan = started(list);
        assertEquals(WordPlanSettingActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("TOPIC_FOOD", plan.getStringExtra("book_id"));
        assertEquals(2, plan.getIntExtra("function", -1));
        // For TOPIC_FOOD the download path handed on is wordbook/TOPIC_FOOD.zip.
        assertEquals("wordbook/TOPIC_FOOD.zip", plan.getStringExtra("oss"));
    }

    /** Offline, the topics are asked for again only while the centre is open. */
    @Test
    public void theTopicsAreNotAskedForAfterTheCentreCloses() throws Exception {
        MainActivity main = firstRun();
        main.mainFragment.getView().findViewById(R.id.learnLayout).performClick();
        // The port is kept so the server restarted below listens at the address the app already
        // uses.
        int port = server.port();
        server.stop();
        ActivityController<VocabularyActivity> centre = Robolectric.buildActivity(VocabularyActivity.class, started(main)).setup();
        // Waits until the dispatcher of the client from HttpClientFactory.create has no running
        // calls, so the request to the stopped server has failed.
        idleUntil("a failed request", () -> HttpClientFactory.create(app()).dispatcher().runningCallsCount() == 0);
        // The centre is destroyed before the server returns; any topic request seen after this
        // would come from a closed screen.
        centre.pause().stop().destroy();
        server = StandInServer.start(port).useForApp();
        // 30 rounds of 100 ms on the main looper plus 100 ms of wall time give pending retries
        // about 3 s to fire.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertFalse(server.paths().contains("/wordapp/v1/engword-book-topic"));
    }

    @Test
    public void theWordCentreListsTheBooksToPlan() throws Exception {
        MainActivity main = firstRun();
        main.mainFragment.getView().findViewById(R.id.planLayout).performClick();
        VocabularyActivity centre = launch(VocabularyActivity.class, started(main));
        idleUntil("the books", () -> centre.bookAdapter != null);
        // The Collins books first, then the others; no topic books.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < centre.visibleBooks.size(); i++) {
            names.add(centre.visibleBooks.get(i).getBook_id());
        }
        // The expected order is COLLINS5, COLLINS4, COLLINS3, then CET4_ROOTS, with no TOPIC_ book
        // among them.
        assertEquals(List.of("COLLINS5", "COLLINS4", "COLLINS3", "CET4_ROOTS"), names);
        // COLLINS5 is owned already: its plan is for a copy.
        clickRow(centre.recyclerView, "Collins level 5", R.id.action_button);
        // Because COLLINS5 is already owned, its plan intent names the COLLINS5_VB1 copy.
        assertEquals("COLLINS5_VB1", started(centre).getStringExtra("book_id"));
    }

    @Test
    public void aTextbookFromTheLibraryIsHandedToThePlan() throws Exception {
        firstRun();
        // Nothing in the app starts the library; it hands its book to a plan screen waiting for one.
        WordPlanSettingActivity plan = launch(WordPlanSettingActivity.class, new Intent(app(), WordPlanSettingActivity.class).putExtra("function", 0));
        SelectLibraryActivity library = launch(SelectLibraryActivity.class);
        idleUntil("the categories", () -> library.viewPager.getAdapter() != null);
        // The library shows three category tabs.
        assertEquals(3, library.tabLayout.getTabCount());
        SelectLibraryActivity.LibraryListFragment first = (SelectLibraryActivity.LibraryListFragment) library.getSupportFragmentManager().getFragments().get(0);
        idleUntil("the textbooks", () -> first.libraryAdapter != null);
        clickRow(first.libraryRecycler, "人教版三年级下册", 0);

        // The library sets bookId on the plan screen that is already open; no new intent is
        // involved.
        idleUntil("the book handed over", () -> "PEP3B".equals(plan.bookId));
        assertEquals(5, plan.wordCount);
        plan.findViewById(R.id.btn_start).performClick();
        idleUntil("the plan saved", plan::isFinishing);
        // The first saved plan for PEP3B holds the book's five words, joined with "/".
        assertEquals(5, plans("PEP3B").get(0).getWords().split("/").length);
    }
}
