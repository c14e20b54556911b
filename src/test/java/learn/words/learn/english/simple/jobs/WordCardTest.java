/*
 * Tests the single-word pager, the word detail screen, the word report dialog and the word popup
 * by clicking through them after a first run. Background work such as database writes, audio and
 * picture downloads and server posts is awaited with idleUntil. The recording server checks what
 * the report and the lookups send. Static helpers open day 1's pager, whose first card is "water",
 * then reach the detail screen through a card's detail link and the report through the detail
 * fragment's button. tap imitates a link click in text, and touch sends a real down and up pair
 * through the activity's window.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.FeedbackDialog;
import app.dialog.WordPopupDialog;
import app.home.WordDetailFragment;
import app.listeners.WordLinkSpan;
import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;
import learn.words.learn.english.simple.activity.SearchActivity;
import learn.words.learn.english.simple.activity.WordDetailActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;

/** Jobs 10, 11, 21 and 34: the word pager, the word detail screen, a word report, the word popup. */
public class WordCardTest extends WordJobsBase {

    /** A day's list in the pager: audio, UK/US choice, favourite, then the exercises. */
    @Test
    public void dailyListPagerLeadsIntoExercises() throws Exception {
        WordSingleActivity pager = openFirstDay();
        DailyPlan first = plans().get(0);
        assertEquals("1/10", pager.counterLabel.getText().toString());
        assertEquals("/ˈwɔːtə/", ((TextView) card(pager).findViewById(R.id.tv_ukphone)).getText().toString());
        // Card one plays the type 0 audio, then keeps it in music/water.mp3.
        assertPlayed(audio("type=0&audio=water&le=eng"), pager.mediaPlayer);
        idleUntil("the cached sound", () -> new File(pager.getFilesDir(), "music/water.mp3").length() > 0);
        idleUntil("the card's picture", () -> isPng(new File(pager.getFilesDir(), "wordPicture/water.jpg")));
        // "Previous" on the first card stays there.
        pager.findViewById(R.id.iv_previous).performClick();
        assertEquals("1/10", pager.counterLabel.getText().toString());

        // The card's own heart saves the word along with its book id.
        card(pager).findViewById(R.id.ll_favorite).performClick();
        idleUntil("the favourite", () -> saved("water") != null);
        assertEquals(BOOK, saved("water").getBook_id());

        pager.findViewById(R.id.rl_pronunciation).performClick();
        // Item 1 of the pronunciation dialog stores 1 in PRONUNCIATION_TYPE, so the next card
        // plays type=1 audio.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(1, DianduPrefs.getInt2(0, pager, "PRONUNCIATION_TYPE"));
        pager.findViewById(R.id.iv_next).performClick();
        assertEquals("2/10", pager.counterLabel.getText().toString());
        assertPlayed(audio("type=1&audio=book&le=eng"), pager.mediaPlayer);

        // From card 2, eight clicks reach card 10 and the ninth starts the exercises and finishes
        // the pager.
        for (int i = 1; i < 10; i++) {
            pager.findViewById(R.id.iv_next).performClick();
        }
        Intent exercises = startedFrom(pager);
        assertEquals(OnlyExercisesActivity.class.getName(), exercises.getComponent().getClassName());
        // The exercises receive the day's slash-joined words, the book id and a round of 10.
        assertEquals(first.getWords(), exercises.getStringExtra("word"));
        assertEquals(BOOK, exercises.getStringExtra("id"));
        assertEquals(10, exercises.getIntExtra("round", 0));
        assertTrue(pager.isFinishing());
    }

    /** The top heart keeps the word in the book's ignore list; a second tap takes it out. */
    @Test
    public void topHeartKeepsTheWordInTheBooksIgnoreList() throws Exception {
        WordSingleActivity pager = openFirstDay();
        // The top heart writes "water/", with its trailing slash; a second tap leaves an empty
        // string.
        pager.findViewById(R.id.rl_favorite).performClick();
        idleUntil("the ignore list", () -> "water/".equals(ignoreList()));
        pager.findViewById(R.id.rl_favorite).performClick();
        idleUntil("the ignore list emptied", () -> "".equals(ignoreList()));
    }

    /** The card's detail link opens the detail screen with that word; its heart saves it. */
    @Test
    public void detailScreenShowsTheCardsWordAndSavesIt() throws Exception {
        WordDetailActivity detail = openDetail(openFirstDay());
        assertEquals("/ˈwɔːtər/", detail.usPhoneticText.getText().toString());
        assertTrue(detail.translationText.getText().toString().contains("the clear liquid that falls as rain"));
        assertTrue(detail.star5.isChecked());
        assertTrue(detail.sentenceText1.getText().toString().startsWith("Please give me some water."));

        detail.imageView.performClick();
        idleUntil("the saved word", () -> saved("water") != null);
        assertEquals(BOOK, saved("water").getBook_id());
        // The stored data keeps the UK phonetic without the slashes the screen shows.
        assertTrue(saved("water").getData().contains("\"ukphone\":\"ˈwɔːtə\""));
        detail.imageView.performClick();
        idleUntil("the word removed", () -> saved("water") == null);
    }

    /** "report a problem" posts the word, the checked options, the text and the language. */
    @Test
    public void reportAProblemPostsTheCheckedOptions() throws Exception {
        FeedbackDialog report = openReport(openDetail(openFirstDay()));
        report.findViewById(R.id.first_row).performClick();
        // The first and third rows are sent as "1,3,", each checked number followed by a comma.
        report.findViewById(R.id.third_row).performClick();
        ((EditText) report.findViewById(R.id.content)).setText("wrong picture");
        report.findViewById(R.id.send_button).performClick();
        // The test waits for both the post to arrive and the dialog to close.
        idleUntil("the report", () -> !server.received().isEmpty() && !report.isShowing());
        Map<String, Object> sent = server.received().get(0);
        assertEquals("word-feedback", sent.get("kind"));
        assertEquals("water", sent.get("word"));
        assertEquals("1,3,", sent.get("options"));
        assertEquals("wrong picture", sent.get("content"));
        assertEquals("en", sent.get("lang"));
    }

    /** When the report cannot be sent, the dialog stays open with what was typed. */
    @Test
    public void reportThatFailsStaysOpen() throws Exception {
        FeedbackDialog report = openReport(openDetail(openFirstDay()));
        ((EditText) report.findViewById(R.id.content)).setText("typo");
        // With the server stopped, the send fails; idleUntilAnswered waits for that failure to be
        // handled.
        server.stop();
        report.findViewById(R.id.send_button).performClick();
        idleUntilAnswered("the failed send");
        assertTrue(report.isShowing());
        assertEquals("typo", ((EditText) report.findViewById(R.id.content)).getText().toString());
    }

    /** A word tapped in a card's sentence pops up its entry; hear it, save it, open it. */
    @Test
    public void popupLooksUpATappedWordSavesAndOpensIt() throws Exception {
        WordSingleActivity pager = openFirstDay();
        // The tapped link has to span exactly "water.", full stop included.
        tap((TextView) card(pager).findViewById(R.id.tv_sentence), "water.");
        WordPopupDialog popup = pager.bubbleView;
        idleUntil("the popup's entry", () -> popup.word != null);
        assertTrue(popup.isShowing());
        assertEquals("water", popup.views.wordView.getText().toString());
        assertEquals("noun the clear liquid that falls as rain", popup.views.meaningView.getText().toString());
        // The US phonetic, the same one the detail screen shows, comes before the UK one.
        assertEquals("/ˈwɔːtər/ /ˈwɔːtə/", popup.views.phoneticView.getText().toString());

        // The detail layout plays type=1 audio, with no le parameter in the request.
        popup.views.detailLayout.performClick();
        assertPlayed(audio("type=1&audio=water"), popup.player);
        popup.views.speakerView.performClick();
        idleUntil("the saved word", () -> saved("water") != null);
        assertEquals("noun the clear liquid that falls as rain", saved("water").getTran());

        // The tag view opens an activity with function 3 and the popup's word as its data extra.
        popup.views.tagView.performClick();
        Intent open = startedFrom(pager);
        assertEquals(3, open.getIntExtra("function", 0));
        assertEquals("water", ((WordListBean.DataEntity) open.getSerializableExtra("data")).getWord());
    }

    /** A linked word the dictionary does not know closes its popup. */
    @Test
    public void popupForAnUnknownWordCloses() throws Exception {
        WordDetailActivity detail = openDetail(openFirstDay());
        // Clicks the link for "liquid" in the translation the same way a tap would.
        for (WordLinkSpan link : ((Spanned) detail.translationText.getText()).getSpans(0, detail.translationText.length(), WordLinkSpan.class)) {
            if (link.word.equals("liquid")) {
                link.onClick(detail.translationText);
            }
        }
        WordPopupDialog popup = detail.dialog;
        idleUntil("the lookup", () -> server.requestCount() > 0 && !popup.isShowing());
        // The unknown word leaves the popup's entry with no data once the lookup has returned.
        assertNull(popup.word.getData());
    }

    /** An affix word's detail has the affix page: meaning, structure and the family. */
    @Test
    public void detailOfAnAffixWordShowsItsFamily() throws Exception {
        WordDetailActivity detail = detailFromSearch("careful");
        assertEquals(2, detail.fragments.size());
        WordDetailFragment affix = (WordDetailFragment) detail.fragments.get(1);
        // The second page of "careful" is function type 0, the affix page.
        assertEquals(0, affix.functionType);
        detail.viewPager.setCurrentItem(1, false);
        run(500);
        assertEquals("full of", affix.meaningView.getText().toString());
        assertEquals("care+ful", affix.structureView.getText().toString());
        List<String> family = new ArrayList<>();
        // Only children with the affix word view are counted, with non-breaking spaces turned into
        // spaces and trimmed.
        for (int i = 0; i < affix.affixFlexbox.getChildCount(); i++) {
            TextView word = affix.affixFlexbox.getChildAt(i).findViewById(R.id.word_detail_affix_word);
            if (word != null) {
                family.add(word.getText().toString().replace('\u00a0', ' ').trim());
            }
        }
        assertEquals(List.of("careful", "useful", "helpful"), family);
    }

    /** Jobs 11 and 34: a base word's detail lists its derived words; a tapped one pops up. */
    @Test
    public void derivedWordOfTheDetailPopsUp() throws Exception {
        WordDetailActivity detail = detailFromSearch("care");
        WordDetailFragment derived = (WordDetailFragment) detail.fragments.get(1);
        // The second page of "care" is function type 2, the derived words.
        assertEquals(2, derived.functionType);
        detail.viewPager.setCurrentItem(1, false);
        run(500);
        // The derived word's label carries three trailing spaces.
        TextView careful = text(derived.deriveFlexbox, "careful   ");
        touch(detail, careful);
        WordPopupDialog popup = derived.popupDialog;
        idleUntil("the popup's entry", () -> popup.word != null && popup.word.getData() != null);
        assertEquals("careful", popup.views.wordView.getText().toString());
        assertTrue(popup.isShowing());
    }

    /** A word neither the book nor the dictionary holds is left out of the cards. */
    @Test
    public void aWordNoOneHoldsIsLeftOutOfTheCards() throws Exception {
        MainActivity main = firstRun();
        ArrayList<WordListBean.DataEntity> words = day(plans().get(0));
        // An unknown word with id 0 goes first; this start overload takes the list second and
        // function 4.
        words.add(0, new WordListBean.DataEntity(0, "qwzx", ""));
        WordSingleActivity.start(main, 0, words, 4, BOOK);
        WordSingleActivity pager = next(WordSingleActivity.class);
        idleUntil("the cards", () -> pager.adapter != null);
        // The pager keeps one word fewer than it was given.
        assertEquals(words.size() - 1, pager.words.size());
    }

    // ------------------------------------------------------------------------------------------

    /**
     * After a first run, the plan screen's dictation button on day 1: the day's words in the pager
     * (function 8).
     */
    static WordSingleActivity openFirstDay() throws Exception {
        MainActivity main = firstRun();
        // Starts on index 0 of day 1's list for book BOOK.
        WordSingleActivity.start(main, day(plans().get(0)), 0, 0, BOOK);
        WordSingleActivity pager = next(WordSingleActivity.class);
        // The cards are ready once the adapter is set, the loading dialog is gone and the first
        // card has been laid out.
        idleUntil("the cards", () -> pager.adapter != null && !pager.loadingDialog.isShowing() && card(pager) != null);
        return pager;
    }

    static View card(WordSingleActivity pager) {
        // Only the card being shown is laid out as the recycler's first child.
        return pager.wordRecycler.getChildAt(0);
    }

    /** The card's detail link; the word reaches the detail screen 500 ms later. */
    static WordDetailActivity openDetail(WordSingleActivity pager) throws Exception {
        card(pager).findViewById(R.id.rl_detail).performClick();
        WordDetailActivity detail = next(WordDetailActivity.class);
        run(500);
        idleUntil("the detail", () -> detail.wordFragment != null && detail.wordText.length() > 0);
        // The card's detail link passes the book along as book_id.
        assertEquals(BOOK, detail.getIntent().getStringExtra("book_id"));
        assertTrue(detail.wordText.getText().toString().startsWith("water"));
        return detail;
    }

    static FeedbackDialog openReport(WordDetailActivity detail) {
        // The detail fragment's report button shows the report as the latest dialog, headed with
        // the word.
        detail.wordFragment.getView().findViewById(R.id.btn_word_detail).performClick();
        FeedbackDialog report = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertEquals("water", ((TextView) report.findViewById(R.id.word_text)).getText().toString());
        return report;
    }

    /** What LinkMovementMethod does on a tap: the link over the given text is clicked. */
    static void tap(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        // Uses the first place the text occurs; a link that only overlaps it is skipped, and no
        // exact match is an AssertionError.
        int at = spanned.toString().indexOf(text);
        for (ClickableSpan link : spanned.getSpans(at, at + text.length(), ClickableSpan.class)) {
            if (spanned.getSpanStart(link) == at && spanned.getSpanEnd(link) == at + text.length()) {
                link.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link over " + text + " in " + spanned);
    }

    static String ignoreList() {
        try {
            // Any failure becomes an AssertionError, which is unchecked, so this method declares
            // no throws clause.
            return inBackground(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getDataByName(BOOK).getIgnoreList());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** From the home tab's search bar: the word's result, its card, then the card's detail link. */
    static WordDetailActivity detailFromSearch(String word) throws Exception {
        MainActivity main = firstRun();
        // SearchTest's helpers type the word and pick its result row, which opens the pager on
        // that word.
        main.mainFragment.getView().findViewById(R.id.searchBar).performClick();
        SearchActivity search = next(SearchActivity.class);
        SearchTest.type(search, word);
        SearchTest.row(search, word).performClick();
        WordSingleActivity pager = next(WordSingleActivity.class);
        idleUntil("the card", () -> card(pager) != null);
        card(pager).findViewById(R.id.rl_detail).performClick();
        WordDetailActivity detail = next(WordDetailActivity.class);
        run(500);
        idleUntil("the detail", () -> detail.wordFragment != null && detail.wordText.length() > 0);
        assertTrue(detail.wordText.getText().toString().startsWith(word));
        return detail;
    }

    /** A finger's tap on the view: down and up at its centre, through the activity's window. */
    static void touch(Activity activity, View view) {
        // Scrolls the view on screen at once, so the coordinates read below fall inside the
        // window.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        run(10);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view: a view at (100, 200) sized 80 by 40 gives (140, 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time; the up comes 50 ms later at the same point, which
        // reads as a tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(10);
    }
}
