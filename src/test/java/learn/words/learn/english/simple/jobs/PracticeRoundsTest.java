/*
 * Tests the practice screen that the single-word pager opens after its last card. It covers choice
 * rounds that repeat missed words, the day's score and each word's progress, picture and audio
 * downloads into the files directory, the reward when every exercise type is off, and dictation
 * that fills the book's ignore list. The exercise types come from boolean prefs, so each test sets
 * them before opening the screen. practice() builds the screen through openPractice. answer()
 * clicks an option and then awaitNext polls until the pager has moved on. Clock and database
 * helpers such as run, idleUntil and onWorker come from the superclass chain.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.WordDetailSheet;
import app.home.WordExerciseFragment;
import app.prefs.DianduPrefs;
import app.prefs.UserSession;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.OnlyExercisesActivity;
import learn.words.learn.english.simple.activity.RewardActivity;
import learn.words.learn.english.simple.activity.WordSingleActivity;
import json.JsonHelper;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.Word;
import learn.words.learn.english.simple.database.WordProgress;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.MyKeyBoardView;

/**
 * Extra practice rounds: the day's words from the single-word pager's last card, then
 * rounds of exercises that repeat the words answered wrongly until a round has no mistakes.
 */
public class PracticeRoundsTest extends ReviewJobsTest {

    @Test
    public void wrongWordsComeBackUntilARoundHasNoMistakes() throws Exception {
        OnlyExercisesActivity practice = practiceDayOne();
        // Day 1 holds ten words, so the first round has ten exercises.
        assertEquals(10, practice.totalCount);
        String missed = practice.wordBeans.get(0).getWord();
        String known = practice.wordBeans.get(1).getWord();

        // One miss and nine right answers finish round one; totalCount then drops to the size of
        // the next round.
        answer(practice, false);
        for (int i = 1; i < 10; i++) {
            answer(practice, true);
        }
        // The second round holds only the word answered wrongly.
        assertEquals(1, practice.totalCount);
        assertEquals(missed, practice.wordBeans.get(0).getWord());
        answer(practice, true);

        idleUntil("the practice to close", practice::isFinishing);
        DailyPlan day = DBManager.getInstance(app()).getPlanByName(BOOK, 1);
        // The score is taken from round one alone: 9 of 10 right gives "90", and the right answer
        // in round two doesn't raise it.
        assertEquals("90", day.getProgress());
        assertEquals(1, day.getCheckTimes());
        // Right answers of the first round count towards each word's progress; the miss doesn't.
        assertNull(progress(missed));
        assertEquals(1, progress(known).getCount());
    }

    /** A meaning line with nothing after its part of speech still shows in the wrong answer's sheet. */
    @Test
    public void aMeaningLineWithOnlyAPartOfSpeechShowsInTheAnswerSheet() throws Exception {
        OnlyExercisesActivity practice = practiceDayOne();
        String missed = practice.wordBeans.get(0).getWord();
        Word row = DBManager.getInstance(app()).getWordByName(BOOK, missed);
        WordLocalBean word = JsonHelper.fromJson(row.getData(), WordLocalBean.class);
        word.setMulti_tran(null);
        // The "v. " line has nothing after its part of speech.
        word.setTran("n. water\nv. ");
        DBManager.getInstance(app()).update(BOOK, List.of(new Word(row.getId(), missed, JsonHelper.toJson(word))));
        // The page is taken before answering, because answering moves currentIndex to the next
        // exercise.
        WordExerciseFragment page = practice.pagerAdapter.fragments.get(practice.currentIndex);

        answer(practice, false);
        // The meaning is in whichever of the two sheet fields the page filled.
        WordDetailSheet sheet = page.wordDialog != null ? page.wordDialog : page.answerDialog;
        // Each part of speech is followed by two non-breaking spaces, even on the "v." line with
        // no meaning after it.
        assertEquals("n.\u00a0\u00a0water\nv.\u00a0\u00a0", sheet.translationView.getText().toString());
    }

    @Test
    public void aWordMissedAgainComesBackInTheNextRoundToo() throws Exception {
        OnlyExercisesActivity practice = practiceDayOne();
        String first = practice.wordBeans.get(0).getWord();
        String second = practice.wordBeans.get(1).getWord();
        // Two misses and eight right answers make a two-word second round.
        answer(practice, false);
        answer(practice, false);
        for (int i = 2; i < 10; i++) {
            answer(practice, true);
        }
        assertEquals(2, practice.totalCount);
        // In round two the first word is right and the second is missed again, so round three
        // holds only the second.
        answer(practice, true);
        answer(practice, false);
        // Round three: only the word missed twice.
        assertEquals(1, practice.totalCount);
        assertEquals(second, practice.wordBeans.get(0).getWord());
        answer(practice, true);

        idleUntil("the practice to close", practice::isFinishing);
        // The day's score is the first round's: 8 of 10.
        assertEquals("80", DBManager.getInstance(app()).getPlanByName(BOOK, 1).getProgress());
        // The first word was right in round two, yet its miss in round one still leaves it with no
        // progress row.
        assertNull(progress(first));
    }

    @Test
    public void pictureExercisesFetchTheirPicturesFromTheObjectStore() throws Exception {
        // With these two types off, the asserted first exercise is function 5, the picture one.
        DianduPrefs.putBoolean(app(), "PRACTICE_WORD_TERM", false);
        DianduPrefs.putBoolean(app(), "PRACTICE_HALF_DICTATION", false);
        OnlyExercisesActivity practice = practice();
        assertEquals(5, practice.exercises.get(0).getFunction());
        // Each picture option is fetched into wordPicture/<word>.jpg; the answer's at least.
        for (int i = 0; i < practice.exercises.size(); i++) {
            File picture = new File(app().getFilesDir(), "wordPicture/" + practice.wordBeans.get(i).getWord() + ".jpg");
            // decodeFile returns null until a complete image is on disk, so the test polls until
            // it decodes.
            idleUntil("the picture of " + picture.getName(), () -> BitmapFactory.decodeFile(picture.getPath()) != null);
        }
    }

    @Test
    public void withEveryExerciseOffTheRoundIsRewardedAndALevelUpBanksUpgradeMoney() throws Exception {
        // All six exercise types are off, so the practice has nothing to ask and goes straight to
        // the result.
        for (String type : new String[] {"AUDIO_QUESTION", "PRACTICE_WORD_TERM", "PRACTICE_TRANSLATION",
                "PRACTICE_PICTURE", "PRACTICE_HALF_DICTATION", "PRACTICE_WORD_DICTATION"}) {
            DianduPrefs.putBoolean(app(), type, false);
        }
        MainActivity home = firstRunWithBook();
        UserInfo user = user();
        // Starting from 45 exp, the assertions below expect the reward to bring exp to 55 at level
        // 1, with 10 gold and 10 stored in GRADE_UPGRADE_MONEY.
        user.setExp(45);
        onWorker(() -> {
            DataBaseSingleton.getInstance(app()).userInfoDao().upData(user);
            return null;
        });
        openPractice(home);
        // next() is used here only to wait for the practice to start.
        next(OnlyExercisesActivity.class);

        // peek leaves the started intent in place; getNextStartedActivity below consumes it.
        idleUntil("the result screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(RewardActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The reward is saved in the background, so the test waits for the book's progress to
        // reach 1 before reading the user.
        idleUntil("the reward", () -> book().getProgress() == 1);
        UserInfo after = user();
        assertEquals(10, after.getGold());
        assertEquals(55, after.getExp());
        assertEquals(1, after.getLevel());
        assertEquals(10, DianduPrefs.getInt(0, app(), "GRADE_UPGRADE_MONEY"));
    }

    @Test
    public void wordsTypedRightJoinTheBooksIgnoreListAndTheQuestionsAudioIsCached() throws Exception {
        // With audio and word dictation on and the other three off, the first exercise is asserted
        // as function 8.
        DianduPrefs.putBoolean(app(), "AUDIO_QUESTION", true);
        DianduPrefs.putBoolean(app(), "PRACTICE_WORD_DICTATION", true);
        DianduPrefs.putBoolean(app(), "PRACTICE_WORD_TERM", false);
        DianduPrefs.putBoolean(app(), "PRACTICE_PICTURE", false);
        DianduPrefs.putBoolean(app(), "PRACTICE_HALF_DICTATION", false);
        OnlyExercisesActivity practice = practice();
        assertEquals(8, practice.exercises.get(0).getFunction());
        // The first question is read out, and its audio kept as music/<word>.mp3.
        File audio = new File(app().getFilesDir(), "music/" + practice.wordBeans.get(0).getWord() + ".mp3");
        // A length above zero shows the download has written data, not just created the file.
        idleUntil("the cached audio", () -> audio.length() > 0);

        List<String> words = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // The progress before typing lets awaitNext notice the move to the next exercise.
            int before = practice.progressBar.getProgress();
            WordExerciseFragment page = practice.pagerAdapter.fragments.get(practice.currentIndex);
            String word = practice.wordBeans.get(practice.currentIndex).getWord();
            words.add(word);
            MyKeyBoardView keyboard = practice.findViewById(R.id.my_keyboard_view);
            for (char c : word.toCharArray()) {
                press(keyboard, c);
            }
            page.checkIcon.performClick();
            // The wait matches answer(); every word is typed right, so the round stays at 10.
            run(1100);
            awaitNext(practice, before, 10);
        }
        idleUntil("the practice to close", practice::isFinishing);
        // The ignore list is slash-separated, and its ten entries come in the order the words were
        // answered.
        idleUntil("the ignore list", () -> book().getIgnoreList() != null && book().getIgnoreList().split("/").length == 10);
        assertEquals(words, Arrays.asList(book().getIgnoreList().split("/")));
    }

    // ---------------------------------------------------------------------------------------

    /** Day 1's practice with only the word-term (choice) exercises on. */
    static OnlyExercisesActivity practiceDayOne() throws Exception {
        // With picture and half dictation off, only the choice exercises the answer helper can
        // click remain.
        DianduPrefs.putBoolean(app(), "PRACTICE_PICTURE", false);
        DianduPrefs.putBoolean(app(), "PRACTICE_HALF_DICTATION", false);
        return practice();
    }

    /**
     * The first run, then day 1 in the single-word pager (as the day plan's dictation button
     * opens it), paged to its last card, which opens the practice; returns it once its exercises
     * are built. The exercise types are the prefs LearnSettingActivity stores.
     */
    static OnlyExercisesActivity practice() throws Exception {
        openPractice(firstRunWithBook());
        OnlyExercisesActivity practice = next(OnlyExercisesActivity.class);
        // pagerAdapter is set only once the exercises are built; the short run after it lets the
        // first page finish setting up.
        idleUntil("the exercises", () -> practice.pagerAdapter != null);
        run(50);
        return practice;
    }

    /**
     * Rebuilds day 1's word list from the plan's three slash-separated fields, which must have
     * matching counts and numeric ids.
     */
    static void openPractice(MainActivity home) throws Exception {
        DailyPlan day = plans().get(0);
        String[] ids = day.getIds().split("/");
        String[] words = day.getWords().split("/");
        String[] trans = day.getTrans().split("/");
        List<WordListBean.DataEntity> list = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            list.add(new WordListBean.DataEntity(Integer.parseInt(ids[i]), words[i], trans[i]));
        }
        WordSingleActivity.start(home, list, 0, 0, BOOK);
        WordSingleActivity single = next(WordSingleActivity.class);
        // One click per word: starting on card 1, nine clicks reach card 10 and the tenth goes
        // past it into the practice.
        for (int i = 0; i < list.size(); i++) {
            single.findViewById(R.id.iv_next).performClick();
            run(50);
        }
    }

    /** Picks the right option of the current choice exercise, or a wrong one and then "continue". */
    static void answer(OnlyExercisesActivity practice, boolean right) throws Exception {
        int before = practice.progressBar.getProgress();
        // The round size is recorded because starting a new round also counts as moving on in
        // awaitNext.
        int round = practice.totalCount;
        WordExerciseFragment page = practice.pagerAdapter.fragments.get(practice.currentIndex);
        RecyclerView options = page.optionList;
        int answer = page.exercise.getAnswer();
        // A wrong pick is the option after the answer, wrapping round: answer 3 of 4 options gives
        // (3 + 1) % 4 = 0.
        View option = options.getChildAt(right ? answer : (answer + 1) % options.getChildCount());
        option.performClick();
        run(1100);
        if (!right) {
            // After a wrong answer the check button has to be pressed to move on.
            page.checkButton.performClick();
        }
        awaitNext(practice, before, round);
    }

    /** The result is saved on a thread, which then turns the pager to the next exercise. */
    static void awaitNext(OnlyExercisesActivity practice, int before, int round) throws Exception {
        // && binds tighter than ||: either the screen is finishing, or the progress or round has
        // changed and the pager shows the current page with its listener set.
        idleUntil("the next exercise", () -> practice.isFinishing()
                || (practice.progressBar.getProgress() != before || practice.totalCount != round)
                && practice.exercisePager.getCurrentItem() == practice.currentIndex
                && practice.pagerAdapter.fragments.get(practice.currentIndex).listener != null);
    }

    static UserInfo user() throws Exception {
        // Looks the user up by the session's nickname.
        return onWorker(() -> DataBaseSingleton.getInstance(app()).userInfoDao().getDataByName(UserSession.getNickName(app())));
    }

    static WordProgress progress(String word) throws Exception {
        // Returns null when the word has no progress row.
        return onWorker(() -> DataBaseSingleton.getInstance(app()).wordProgressDao().getDataByName(word));
    }
}
