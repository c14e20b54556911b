/*
 * Tests for the search screen, its history and the word-root list. Each test reaches
 * SearchActivity either from the home tab or by launching it directly. It then drives the screen
 * through three helpers: type sets the box's text and waits for the replies, shown reads the words
 * the adapter holds, and row finds a laid-out row by its word. The history lives in the
 * SEARCH_HISTORY pref as entries of the form number/word/translation joined by "|", so tests can
 * seed it and read it back as a string.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.RootWordActivity;
import learn.words.learn.english.simple.activity.SearchActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;

/** Jobs 16 and 17: searching a word (history, suggestions, the affix card) and word-root lists. */
public class SearchTest extends WordJobsBase {

    /** The home tab's search bar, suggestions, the affix card, a result into the pager. */
    @Test
    public void searchSuggestsWordsAndOpensOne() throws Exception {
        MainActivity main = firstRun();
        // The bar's click starts SearchActivity, and next picks up that started activity.
        main.mainFragment.getView().findViewById(R.id.searchBar).performClick();
        SearchActivity search = next(SearchActivity.class);
        type(search, "car");
        // The affix card is filled after the results arrive, so the test waits for it to become
        // visible rather than asserting right after typing.
        idleUntil("the affix card", () -> search.affixButton.getVisibility() == View.VISIBLE);
        // "car" yields two results, and the card's title and subtitle show the affix and its
        // meaning.
        assertEquals(List.of("care", "careful"), shown(search));
        assertEquals("ful", search.titleView.getText().toString());
        assertEquals("full of", search.subtitleView.getText().toString());

        row(search, "care").performClick();
        // The row is read again after the click, so the translation compared is the one on screen
        // when the entry was saved.
        String shownTran = ((TextView) row(search, "care").findViewById(R.id.tran)).getText().toString();
        // After one click the history holds a single entry, so splitting on "/" gives the number,
        // the word and the translation at indexes 0, 1 and 2.
        String[] entry = DianduPrefs.getString(search, "SEARCH_HISTORY").split("/");
        assertEquals("care", entry[1]);
        assertEquals(shownTran, entry[2]);
        Intent open = startedFrom(search);
        // The default of 0 makes a missing extra fail, so the pager must have been told function
        // 3.
        assertEquals(3, open.getIntExtra("function", 0));
        WordSingleActivity pager = next(WordSingleActivity.class);
        // The pager opened from a search holds exactly one card.
        idleUntil("the word's card", () -> pager.wordRecycler.getChildCount() == 1);
        assertEquals("care", ((TextView) pager.wordRecycler.getChildAt(0).findViewById(R.id.tv_word)).getText().toString());
    }

    /** History lists newest first; a word already there is not stored twice. */
    @Test
    public void historyIsNewestFirstWithoutDuplicates() throws Exception {
        // Apple carries the number 1 and book carries 12; the list shows book first.
        DianduPrefs.putString(app(), "SEARCH_HISTORY", "1/apple/苹果|12/book/书");
        SearchActivity search = launch(SearchActivity.class);
        assertEquals(List.of("book", "apple"), shown(search));
        row(search, "apple").performClick();
        // Tapping a word that is already in the history leaves the stored string exactly as it
        // was: it is neither added again nor moved.
        assertEquals("1/apple/苹果|12/book/书", DianduPrefs.getString(search, "SEARCH_HISTORY"));

        type(search, "wat");
        // The exact-list check makes the test wait out earlier partial replies.
        idleUntil("the results", () -> shown(search).equals(List.of("water")));
        row(search, "water").performClick();
        // An empty box brings the history back; type skips its wait for replies in that case.
        type(search, "");
        // Water, the newest entry, goes on top of the two seeded ones.
        assertEquals(List.of("water", "book", "apple"), shown(search));
    }

    /** The history keeps the ten newest words; the oldest goes. */
    @Test
    public void historyKeepsTheTenNewest() throws Exception {
        // Builds "1/apple/x|2/banana/x|…|10/horse/x", so the history is full at ten entries before
        // water is added.
        StringBuilder history = new StringBuilder();
        String[] words = {"apple", "banana", "bread", "milk", "egg", "cat", "dog", "bird", "fish", "horse"};
        for (int i = 0; i < words.length; i++) {
            history.append(i == 0 ? "" : "|").append(i + 1).append('/').append(words[i]).append("/x");
        }
        DianduPrefs.putString(app(), "SEARCH_HISTORY", history.toString());
        SearchActivity search = launch(SearchActivity.class);
        type(search, "wat");
        idleUntil("the results", () -> shown(search).equals(List.of("water")));
        row(search, "water").performClick();
        type(search, "");
        List<String> kept = shown(search);
        // Adding an eleventh word keeps the count at ten: water goes first, banana stays and
        // apple, the entry numbered 1, is dropped.
        assertEquals(10, kept.size());
        assertEquals("water", kept.get(0));
        assertTrue(kept.contains("banana") && !kept.contains("apple"));
    }

    /** A reply that comes after the text has changed is not shown. */
    @Test
    public void replyForOlderTextIsDropped() throws Exception {
        SearchActivity search = launch(SearchActivity.class);
        EditText box = search.findViewById(R.id.edittext_search);
        // One character is enough to send a request whose reply the test then holds back.
        box.setText("b");
        awaitAnswersOnly();
        // The server stops before the text changes, so the only reply that can still arrive is the
        // one for "b".
        server.stop();
        box.append("o");
        idleUntilAnswered("the replies");
        // Once the replies have settled, no adapter was ever built, so the reply for the stale
        // text "b" never reached the list.
        assertNull(search.adapter);
    }

    /** The affix card lists the affix's family and goes away. */
    @Test
    public void affixCardListsTheFamily() throws Exception {
        SearchActivity search = launch(SearchActivity.class);
        type(search, "help");
        idleUntil("the affix card", () -> search.affixButton.getVisibility() == View.VISIBLE);
        // Pressing the card hides it at once, and the list is then replaced by the affix's family.
        search.affixButton.performClick();
        assertEquals(View.GONE, search.affixButton.getVisibility());
        idleUntil("the family", () -> shown(search).equals(List.of("careful", "useful", "helpful")));
    }

    /** A root's list across all books; a row's play button opens the pager at that word. */
    @Test
    public void rootWordListOpensItsWordsInThePager() throws Exception {
        firstRun();
        // ALL_AFFIX asks for the root's words across every book, and the translation extra is what
        // the header shows.
        RootWordActivity roots = launch(RootWordActivity.class, new Intent(app(), RootWordActivity.class)
                .putExtra("book_id", "ALL_AFFIX").putExtra("affix", "ful").putExtra("type", "suffix")
                .putExtra("meaning", "").putExtra("translation", "full of"));
        // The list must have all three rows and the loading dialog must be closed before rows are
        // read.
        idleUntil("the list", () -> roots.recyclerView.getChildCount() == 3 && !roots.loadingDialog.isShowing());
        assertEquals("full of", roots.meaningView.getText().toString());
        // Child 1 is the middle of the three rows, which is useful.
        View useful = roots.recyclerView.getChildAt(1);
        assertEquals("useful", ((TextView) useful.findViewById(R.id.root_word)).getText().toString());
        assertEquals("adjective able to help you do something", ((TextView) useful.findViewById(R.id.root_word_tran)).getText().toString());
        useful.performClick();
        // A row click puts the word's split form, root plus affix, into the title.
        assertEquals("use+ful", roots.titleView.getText().toString());

        // The play button starts the pager with the whole root list, positioned at this word.
        useful.findViewById(R.id.root_word_delete).performClick();
        WordSingleActivity pager = next(WordSingleActivity.class);
        idleUntil("the words", () -> pager.adapter != null && !pager.loadingDialog.isShowing());
        // "2/3" means the second of three words, matching index 1 in the pager's list.
        assertEquals("2/3", pager.counterLabel.getText().toString());
        assertEquals("useful", pager.words.get(1).getWord());
    }

    // ------------------------------------------------------------------------------------------

    /** Types into the search box as a user does, then lets the replies in. */
    static void type(SearchActivity search, String text) throws InterruptedException {
        ((EditText) search.findViewById(R.id.edittext_search)).setText(text);
        // Waits until the adapter exists, pending items are present, the activity's query equals
        // this text and at least one row is laid out, so stale replies for earlier text do not end
        // the wait.
        if (!text.isEmpty()) {
            idleUntil("the replies for " + text, () -> search.adapter != null && !search.pendingItems.isEmpty()
                    && search.query.equals(text) && search.resultList.getChildCount() > 0);
        }
        run(10);
    }

    /** The words the list holds, top to bottom. */
    static List<String> shown(SearchActivity search) {
        List<String> words = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows scrolled off screen are
        // included; the adapter must already exist.
        for (WordListBean.DataEntity entry : search.adapter.words) {
            words.add(entry.getWord());
        }
        return words;
    }

    /**
     * Looks only at laid-out children of the list and matches a row's word text exactly, failing
     * with the list's whole content when nothing matches.
     */
    static View row(SearchActivity search, String word) {
        RecyclerView list = search.resultList;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (word.equals(((TextView) list.getChildAt(i).findViewById(R.id.word)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(word + " not listed: " + shown(search));
    }
}
