/*
 * Tests for the settings tab and the screens it opens: learning preferences, interface language
 * and font size. Most tests seed prefs or the databases, launch a screen, click its views and then
 * check the prefs, the database rows or the next started activity. started drains Robolectric's
 * queue of started intents before a click, so each check sees only what that click started.
 * givenBookWithPlan writes a Room book row, a DBManager word table and a day-1 plan, and the
 * language tests read that plan back through dayOne.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrodex.about.feedback.FeedBackClientActivity;
import com.jalrodex.about.star.RateStarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.home.SettingsFragment;
import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.AboutActivity;
import learn.words.learn.english.simple.activity.FontSizeActivity;
import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.LearnSettingActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.ReminderActivity;
import learn.words.learn.english.simple.activity.SelectLanguageActivity;
import learn.words.learn.english.simple.activity.StoreActivity;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * Jobs 26 to 29: the settings tab, the learning preferences, the interface language and the font
 * size.
 */
public class SettingsTest extends AppTest {

    /** The started activity's class name, after draining what was started before. */
    private static String started(Runnable click) {
        // The empty loop pops every queued intent, so an activity started earlier cannot be
        // mistaken for the click's.
        while (shadowOf(app()).getNextStartedActivity() != null) {
        }
        click.run();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Explicit intents are named by their component's class and implicit ones by their action,
        // so share and "more" can be told apart; the result is null when the click started
        // nothing.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    private static String pref(String key) {
        return DianduPrefs.getString(app(), key);
    }

    @Test
    public void theSettingsTabShowsTheUserAndLeadsToEachScreen() throws Exception {
        // A user with 600 gold, level 2 and 120 experience, whose nick name is StoreTest.ACCOUNT.
        StoreTest.givenUser(600, 2, 120);
        DianduPrefs.putString(app(), "LANGUAGE", "English");
        DianduPrefs.putInt(1, app(), "FONT_SIZE");
        DianduPrefs.putBoolean(app(), "START_LEARN_ALARM", true);
        // The alarm time is stored without padding; the tab must show "07:05".
        DianduPrefs.putString(app(), "ALARM_TIME", "7:5");
        MainActivity main = launch(MainActivity.class);
        // Tab 3 is the settings tab.
        main.tabLayout.getTabAt(3).select();
        SettingsFragment settings = main.settingFragment;
        // The user's figures load asynchronously, so the test waits until the gold text reads 600.
        idleUntil("the user's figures", () -> "600".contentEquals(settings.goldText.getText()));

        // The account line prefixes the nick name with "ID:".
        assertEquals("ID:abc123", ((TextView) settings.requireView().findViewById(R.id.account_name)).getText().toString());
        assertEquals("120", settings.expText.getText().toString());
        assertEquals("English", settings.languageText.getText().toString());
        assertEquals(main.getString(R.string.settings_font_size_big), settings.fontSizeText.getText().toString());
        assertEquals("07:05", settings.alarmText.getText().toString());

        // The LinkedHashMap keeps the click order, and two buttons lead to the store.
        Map<Integer, Class<?>> targets = new LinkedHashMap<>();
        targets.put(R.id.nav_store, StoreActivity.class);
        targets.put(R.id.nav_btn_shop, StoreActivity.class);
        targets.put(R.id.nav_about, AboutActivity.class);
        targets.put(R.id.nav_rate, RateStarActivity.class);
        targets.put(R.id.nav_reminder, ReminderActivity.class);
        targets.put(R.id.nav_feedback, FeedBackClientActivity.class);
        targets.put(R.id.nav_btn_language, SelectLanguageActivity.class);
        targets.put(R.id.nav_learn_setting, LearnSettingActivity.class);
        targets.put(R.id.nav_btn_font_size, FontSizeActivity.class);
        for (Map.Entry<Integer, Class<?>> t : targets.entrySet()) {
            // Each button must start exactly its screen's activity.
            assertEquals(t.getValue().getName(), started(() -> settings.requireView().findViewById(t.getKey()).performClick()));
        }
        // Share goes through a chooser and "more" through a view intent, so these are checked by
        // action rather than by class.
        assertEquals(Intent.ACTION_CHOOSER, started(() -> settings.requireView().findViewById(R.id.nav_share).performClick()));
        assertEquals(Intent.ACTION_VIEW, started(() -> settings.requireView().findViewById(R.id.nav_more).performClick()));

        settings.slideSwitch.performClick();
        // The false default means the assertion passes only once the switch has written true.
        assertTrue(DianduPrefs.getBoolean(app(), "SLIDE_DOWN_SEARCH", false));
    }

    @Test
    public void eachLearningPreferenceIsSavedAsItChanges() throws Exception {
        LearnSettingActivity learn = launch(LearnSettingActivity.class);

        // Each pref below is read with the default opposite to the expected value, so a key that
        // was never written fails the check.
        learn.wordAudioAutoSwitch.performClick();
        learn.practiceMatchCheck.performClick();
        learn.practiceSentenceCheck.performClick();
        learn.modeRadioThird.performClick();
        learn.speedRow.performClick();
        // Item 2 of the speed dialog is stored as 2 and shown as "1.2x".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        learn.typeRow.performClick();
        // Item 1 of the accent dialog is stored as 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertFalse(DianduPrefs.getBoolean(app(), "WORD_AUDIO_PLAY_AUTO", true));
        assertFalse(DianduPrefs.getBoolean(app(), "PRACTICE_MATCH", true));
        assertTrue(DianduPrefs.getBoolean(app(), "PRACTICE_SENTENCE", false));
        // The third mode radio is stored as 2 and unchecks the first one.
        assertEquals(2, DianduPrefs.getInt(0, app(), "LEARN_MODE"));
        assertFalse(learn.modeRadioFirst.isChecked());
        assertEquals(2, DianduPrefs.getInt(1, app(), "PRONUNCIATION_SPEED"));
        assertEquals("1.2x", learn.speedValueText.getText().toString());
        // 1 is British for every screen that reads the pref (the learn screens list American, British).
        assertEquals(1, DianduPrefs.getInt(0, app(), "PRONUNCIATION_TYPE"));
        assertEquals(learn.getString(R.string.setting_uk_accent), learn.typeValueText.getText().toString());
    }

    @Test
    public void theLastExerciseTypeCannotBeTurnedOff() throws Exception {
        // On by default: word term, picture and half dictation.
        LearnSettingActivity learn = launch(LearnSettingActivity.class);
        // Picture and half dictation are still on after the first click, so word term is turned
        // off.
        learn.practiceWordTermCheck.performClick();
        learn.practicePictureCheck.performClick();
        // Half dictation is now the only exercise type left on, so this click must be refused.
        learn.practiceHalfDictationCheck.performClick();

        // The box stays checked and the pref stays true, while picture, switched off before, reads
        // false.
        assertTrue(learn.practiceHalfDictationCheck.isChecked());
        assertTrue(DianduPrefs.getBoolean(app(), "PRACTICE_HALF_DICTATION", true));
        assertFalse(DianduPrefs.getBoolean(app(), "PRACTICE_PICTURE", true));
    }

    /**
     * A downloaded book as the home screen keeps it: its Room row, its word table (id, word, JSON
     * data with the translations) and day 1 of its plan.
     */
    private static void givenBookWithPlan() {
        // Room refuses main-thread queries, so the book row is inserted on another thread.
        StoreTest.offMain(() -> {
            EnglishWordBook book = new EnglishWordBook();
            book.setBook_id("COLLINS5");
            book.setName("Collins 5 stars");
            DataBaseSingleton.getInstance(app()).englishWordBookDao().insertData(book);
            return null;
        });
        DBManager db = DBManager.getInstance(app());
        // Creates the book's word table and its list table before words and the plan are written
        // into them.
        db.addTable("COLLINS5");
        db.addListTable("COLLINS5");
        db.insert("COLLINS5", Arrays.asList(word(1, "apple", "a round fruit", "苹果", "Apfel"),
                word(2, "pear", "a sweet fruit", "梨", "Birne")));
        DailyPlan day = new DailyPlan();
        day.setDay(1);
        // Plan fields are "/"-joined: ids without a trailing slash, words and translations with
        // one, and translations in the Chinese form.
        day.setIds("1/2");
        day.setWords("apple/pear/");
        day.setTrans("n. 苹果/n. 梨/");
        db.insertPlan("COLLINS5", day);
    }

    private static Word word(int id, String word, String en, String zh, String de) {
        // Builds the JSON row a downloaded book holds: a top-level Chinese "tran" plus a
        // multi_tran entry per country code. The English entry starts with the part of speech and
        // a line break before its numbered senses.
        return new Word(id, word, "{\"id\":" + id + ",\"word\":\"" + word + "\",\"tran\":\"n. " + zh + "\",\"multi_tran\":["
                + "{\"country_code\":\"en\",\"tran\":\"noun\\n1. " + en + "\"},"
                + "{\"country_code\":\"zh-CN\",\"tran\":\"n. " + zh + "\"},"
                + "{\"country_code\":\"de\",\"tran\":\"n. " + de + "\"}]}");
    }

    /** Taps the language's row in the list. */
    private static void pick(SelectLanguageActivity select, String language) {
        int position = select.adapter.languages.indexOf(language);
        // Scrolling, then idling the main looper, lets the row be laid out; otherwise
        // findViewHolderForAdapterPosition can return null.
        select.languageList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = select.languageList.findViewHolderForAdapterPosition(position);
        row.itemView.performClick();
    }

    private static DailyPlan dayOne() {
        // Only one plan was inserted, so the first row is day 1.
        List<DailyPlan> plans = DBManager.getInstance(app()).selectPlan("COLLINS5");
        return plans.get(0);
    }

    @Test
    public void aNewLanguageRetranslatesThePlansAndRestartsTheApp() throws Exception {
        givenBookWithPlan();
        SelectLanguageActivity select = launch(SelectLanguageActivity.class);
        pick(select, "Deutsch");

        // The screen finishes once the plans have been retranslated and the restart is under way.
        idleUntil("the restart", select::isFinishing);
        assertEquals("Deutsch", pref("LANGUAGE"));
        // The words are kept and only the translations change, to the German entries with their
        // "n. " prefix.
        assertEquals("apple/pear/", dayOne().getWords());
        assertEquals("n. Apfel/n. Birne/", dayOne().getTrans());
        // The book names are asked for again, in the new language.
        idleUntil("the book list", () -> server.paths().contains("/wordapp/v1/engword-book"));
        // The restart goes through GuideActivity.
        assertEquals(GuideActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inEnglishAPlanShowsThePartOfSpeechWithTheFirstSense() throws Exception {
        givenBookWithPlan();
        DianduPrefs.putString(app(), "LANGUAGE", "中文");
        SelectLanguageActivity select = launch(SelectLanguageActivity.class);
        pick(select, "English");

        idleUntil("the restart", select::isFinishing);
        // In English, the "noun\n1. a round fruit" entry becomes the part of speech and the first
        // sense joined by a space.
        assertEquals("noun a round fruit/noun a sweet fruit/", dayOne().getTrans());
    }

    @Test
    public void theLanguageInUseOnlyRestarts() throws Exception {
        givenBookWithPlan();
        DianduPrefs.putString(app(), "LANGUAGE", "Deutsch");
        SelectLanguageActivity select = launch(SelectLanguageActivity.class);
        pick(select, "Deutsch");

        // Picking the language already in use finishes straight away, with no wait, and leaves the
        // Chinese translations untouched.
        assertTrue(select.isFinishing());
        assertEquals("n. 苹果/n. 梨/", dayOne().getTrans());
        assertEquals(GuideActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBiggerFontIsSavedAndAppliedAfterTheRestart() throws Exception {
        FontSizeActivity font = launch(FontSizeActivity.class);
        // With no FONT_SIZE saved, the small option is checked.
        assertTrue(font.smallRadio.isChecked());

        // Choosing medium saves 1, starts GuideActivity and finishes this screen.
        assertEquals(GuideActivity.class.getName(), started(() -> font.mediumLayout.performClick()));
        assertTrue(font.isFinishing());
        assertEquals(1, DianduPrefs.getInt(0, app(), "FONT_SIZE"));

        Activity next = launch(FontSizeActivity.class);
        // A fresh launch applies the saved size as a font scale of 1.15.
        assertEquals(1.15f, next.getResources().getConfiguration().fontScale, 0.001f);
        assertTrue(((FontSizeActivity) next).mediumRadio.isChecked());

        // "Large" must come out bigger still.
        assertEquals(GuideActivity.class.getName(), started(() -> ((FontSizeActivity) next).largeLayout.performClick()));
        assertEquals(2, DianduPrefs.getInt(0, app(), "FONT_SIZE"));
        Activity large = launch(FontSizeActivity.class);
        // Size 2 must scale text beyond the medium 1.15.
        assertTrue(large.getResources().getConfiguration().fontScale > 1.15f);
        assertTrue(((FontSizeActivity) large).largeRadio.isChecked());
    }
}
