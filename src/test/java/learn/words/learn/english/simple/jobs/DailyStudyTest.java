/*
 * Runs the home screen and the lesson flow. signUp writes the prefs, the user and the COLLINS5
 * book that the home tab expects. MainActivity, started through launch or a kept
 * ActivityController, then builds the book's daily plans. A tap on the book card opens
 * LearnActivity, and the end of the lesson opens RewardActivity. The field home holds the
 * controller, so a test can pause and resume the home screen after a lesson. USER and BOOK tie the
 * DAO and DBManager reads to what signUp wrote. Room work goes through onWorker, and timed UI
 * advances by running the main looper's clock.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.home.HomeFragment;
import app.home.WordExerciseFragment;
import app.prefs.DianduPrefs;
import app.prefs.PreferencesManager;
import app.prefs.UserSession;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.LearnActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.activity.RewardActivity;
import learn.words.learn.english.simple.activity.SearchActivity;
import learn.words.learn.english.simple.activity.StoreActivity;
import learn.words.learn.english.simple.bean.WordSExercisesBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.UserInfo;
import learn.words.learn.english.simple.database.sql.DBManager;

/**
 * Jobs 3 to 5: the home dashboard, the day's lesson and the round's result, run as on a device
 * after the guide: the user and the default book are written as the guide's GuideBookListCallback
 * writes them, and the home tab imports the book's words from the stand-in's zip.
 */
public class DailyStudyTest extends AppTest {

    /**
     * The book id signUp inserts and plans() reads, one table per book in DBManager.
     */
    static final String BOOK = "COLLINS5";
    /**
     * Both the account and the stored nickname, so the session finds the user signUp inserts.
     */
    static final String USER = "abc123";

    /** The home screen (MainActivity), driven through its lifecycle. */
    ActivityController<MainActivity> home;

    /**
     * Registering media info for every source lets each MediaPlayer prepare and complete.
     * Robolectric's player fails on a source it has no info for.
     */
    @Before
    public void playAnyMedia() {
        // The host's part: every sound (word audio, the app's raw clips) lasts 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void homeImportsTheBookShowsTodaysPlanAndOpensTheLesson() throws Exception {
        signUp(4);
        MainActivity main = launch(MainActivity.class);
        // The home tab is MainActivity's mainFragment. Its learnedCount is what the wait below
        // checks.
        HomeFragment dashboard = (HomeFragment) main.mainFragment;

        // 10 words at 4 a day: days of 4, 4 and 2, and today's 4 new words shown on the card.
        idleUntil("the plan", () -> plans() != null && plans().size() == 3 && dashboard.learnedCount == 4);
        TextView todays = main.findViewById(R.id.learnedCount);
        assertEquals("4", todays.getText().toString());
        assertTrue(todays.isShown());
        // Learn mode 0 (the default) reviews nothing, so the review count is hidden.
        assertFalse(main.findViewById(R.id.reviewCount).isShown());
        RecyclerView books = main.findViewById(R.id.bookGrid);
        // A tap on the first book card opens the lesson for list 1 of BOOK.
        books.getChildAt(0).performClick();
        Intent lesson = shadowOf(app()).getNextStartedActivity();
        assertEquals(LearnActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("list 1", lesson.getStringExtra("learnInfo"));
        assertEquals(BOOK, lesson.getStringExtra("id"));

        // The search bar, the two entries and the store.
        main.findViewById(R.id.searchBar).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.learnLayout).performClick();
        // Both entries start the same kind of screen with different function codes: learnLayout
        // sends 1 and planLayout sends 0.
        assertEquals(1, shadowOf(app()).getNextStartedActivity().getIntExtra("function", -1));
        main.findViewById(R.id.planLayout).performClick();
        assertEquals(0, shadowOf(app()).getNextStartedActivity().getIntExtra("function", -1));
        main.findViewById(R.id.storeIcon).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonTeachesTheCardsDrillsThemAndPaysTheUser() throws Exception {
        // Three words a day with only the word-term exercise on, so each card yields exactly one
        // exercise.
        LearnActivity learn = openLesson(3, "PRACTICE_WORD_TERM");
        // The three cards of day 1, then the exercises built on the last one.
        for (int i = 0; i < 3; i++) {
            learn.findViewById(R.id.to_next_page).performClick();
        }
        assertEquals(View.VISIBLE, learn.exercisePager.getVisibility());
        // One exercise per word: 3 cards give 3 exercises.
        assertEquals(3, learn.exercises.size());
        answerAll(learn);

        Intent reward = shadowOf(app()).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals(3, ((List<?>) reward.getSerializableExtra("correctlist")).size());
        DailyPlan day1 = plans().get(0);
        // Progress is stored as the text "100", and the day counts as checked once.
        assertEquals("100", day1.getProgress());
        assertEquals(1, day1.getCheckTimes());
        UserInfo user = onWorker(() -> DataBaseSingleton.getInstance(app()).userInfoDao().getDataByName(USER));
        // A 3-word round with every answer right pays 10 gold and 10 exp.
        assertEquals(10, user.getGold());
        assertEquals(10, user.getExp());
        assertEquals(3, DianduPrefs.getString2(app(), "TODAY_LEARNED_WORD").split("/").length);
        // The finished lesson leaves ANIMATION_SCHOOLMATE set; the home screen reads it on resume
        // to count the day.
        assertTrue(DianduPrefs.getBoolean2(app(), "ANIMATION_SCHOOLMATE", false));
        assertTrue(learn.isFinishing());
    }

    @Test
    public void rewardSplitsTheRoundAndCelebratesTheLevelUp() throws Exception {
        LearnActivity learn = openLesson(3, "PRACTICE_WORD_TERM");
        // With 40 exp, the round's 10 exp brings the total to 50, which reaches level 1 and brings
        // up the level-up dialog.
        setUser(0, 40);  // 10 short of level 1
        for (int i = 0; i < 3; i++) {
            learn.findViewById(R.id.to_next_page).performClick();
        }
        // A wrong first answer: the word comes back later and once more in the review round.
        WordExerciseFragment first = shownExercise(learn);
        String missed = first.exercise.getAudio();
        assertFalse(first.checkButton.isShown());
        // Picks option 1 when the answer is 0 and option 0 otherwise, so the tap is always wrong.
        option(first, first.exercise.getAnswer() == 0 ? 1 : 0).performClick();
        // After the wrong-answer animation the check button appears; tapping it moves the lesson
        // on.
        run(1100);
        assertTrue(first.checkButton.isShown());
        first.checkButton.performClick();
        run(200);
        idleUntil("the next exercise", () -> learn.exercisePagerAdapter.currentFragment != first);
        answerAll(learn);

        RewardActivity reward = next(RewardActivity.class);
        idleUntil("the level-up dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ranking_name) != null);
        // Level 1's title.
        assertEquals(app().getString(R.string.computer),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ranking_name)).getText().toString());
        // The wrong word's tab is shown first.
        assertEquals(1, reward.viewPager.getCurrentItem());
        assertEquals(Arrays.asList(missed), words(reward, 1));
        // Three words with one missed leaves 2 on the right-answer page.
        assertEquals(2, words(reward, 0).size());
        assertTrue(DianduPrefs.getBoolean2(app(), "FINISH_ONE_ROUND", false));
        reward.findViewById(R.id.common_button).performClick();
        assertTrue(reward.isFinishing());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void aNewDateRollsTheDailyKeysAndCountsTheDayOnce() throws Exception {
        signUp(4);
        // A stored date from a past day makes the home screen treat this start as a new day.
        DianduPrefs.putString(app(), "TODAY_NEW_DATE", "2000年01月01日");
        DianduPrefs.putString(app(), "TODAY_LEARNED_WORD", "1/2/");
        // The count starts at 3 so the assertion at the end can tell one increment (4) from two
        // (5).
        DianduPrefs.putInt(3, app(), "DAYS_INSISTED");
        // The controller is kept in home so the loop below can pause and resume the same screen.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil("the new date", () -> !DianduPrefs.getString2(app(), "TODAY_NEW_DATE").startsWith("2000"));
        assertEquals("", DianduPrefs.getString2(app(), "TODAY_LEARNED_WORD"));

        // Each finished lesson asks the home to count the day; only the day's first one counts.
        for (int lesson = 0; lesson < 2; lesson++) {
            // Setting the flag is what a finished lesson does. pause().resume() makes the home
            // check it, and idle runs the work it posts. Across two lessons the count moves from 3
            // to 4, not 5.
            DianduPrefs.putBoolean(app(), "ANIMATION_SCHOOLMATE", true);
            home.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, DianduPrefs.getInt2(0, app(), "DAYS_INSISTED"));
    }

    @Test
    public void finishingADayOpensTheNextListOnTheCard() throws Exception {
        LearnActivity learn = openLesson(4, "PRACTICE_WORD_TERM");
        // finishLesson ends the lesson directly, without going through the cards or exercises.
        learn.finishLesson();
        idleUntil("the lesson's end", learn::isFinishing);
        home.pause().resume();
        RecyclerView books = home.get().findViewById(R.id.bookGrid);
        // Resuming the home reloads the book. Its isNewDay flag turning true means day 1 is done.
        idleUntil("the book's new day", () -> ((HomeFragment) home.get().mainFragment).bookList.get(0).isNewDay());
        // Drops the intents queued by earlier taps, so the next one read is this card's.
        shadowOf(app()).clearNextStartedActivities();
        books.getChildAt(0).performClick();
        assertEquals("list 2", shadowOf(app()).getNextStartedActivity().getStringExtra("learnInfo"));
    }

    @Test
    public void levelEightNeedsTwoThousandExpAndPaysFourHundred() throws Exception {
        LearnActivity learn = openLesson(4, "PRACTICE_WORD_TERM");
        // Level 8 at 1990 exp: the round's 10 brings it to 2000. That reaches level 9, stores a
        // 400 upgrade payment, and flags the next screen with isUpgrade.
        setUser(8, 1990);
        learn.finishLesson();
        idleUntil("the lesson's end", learn::isFinishing);
        UserInfo user = onWorker(() -> DataBaseSingleton.getInstance(app()).userInfoDao().getDataByName(USER));
        assertEquals(9, user.getLevel());
        assertEquals(2000, user.getExp());
        assertEquals(400, DianduPrefs.getInt2(0, app(), "GRADE_UPGRADE_MONEY"));
        assertTrue(shadowOf(app()).getNextStartedActivity().getBooleanExtra("isUpgrade", false));
    }

    @Test
    public void practicePrefsChooseTheExercises() throws Exception {
        LearnActivity learn = openLesson(8, "PRACTICE_TRANSLATION", "PRACTICE_MATCH");
        for (int i = 0; i < 8; i++) {
            learn.findViewById(R.id.to_next_page).performClick();
        }
        // Meaning-from-word for each of the 8 words, and one match exercise for every 8 words.
        List<Integer> functions = new ArrayList<>();
        for (WordSExercisesBean exercise : learn.exercises) {
            functions.add(exercise.getFunction());
        }
        assertEquals(Arrays.asList(3, 3, 3, 3, 3, 3, 3, 3, 14), functions);
    }

    @Test
    public void pictureExercisesShowTheOptionsPictures() throws Exception {
        LearnActivity learn = openLesson(3, "PRACTICE_PICTURE");
        for (int i = 0; i < 3; i++) {
            learn.findViewById(R.id.to_next_page).performClick();
        }
        // The first word never gets a picture question, the others pick one of four pictures.
        assertEquals(2, learn.exercises.size());
        // Function 5 is the picture question, made for the second word since the first never gets
        // one.
        assertEquals(5, learn.exercises.get(0).getFunction());
        WordExerciseFragment shown = shownExercise(learn);
        // Each try advances the clock 20 ms so image loads can finish. The wait ends only when all
        // four options hold a BitmapDrawable.
        idleUntil("the pictures", () -> {
            run(20);
            for (int i = 0; i < 4; i++) {
                if (!(((ImageView) option(shown, i).findViewById(R.id.option_img)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });
        // The cards' and the options' pictures, each decrypted from the store's envelope.
        File[] pictures = new File(learn.getFilesDir(), "wordPicture").listFiles();
        // At least four files: one per option picture, plus any card pictures.
        assertTrue(pictures.length >= 4);
        idleUntil("the pictures written", () -> Arrays.stream(pictures).allMatch(AppTest::isPng));
    }

    @Test
    public void aUserMissingFromTheDatabaseIsLoggedOut() throws Exception {
        signUp(4);
        PreferencesManager manager = PreferencesManager.getInstance(app());
        // Renames the session user to a nickname with no row in the database.
        manager.putValue(manager.getEditor(PreferencesManager.getPreferencesName(app())), "user_nick_name", "nobody");
        idleUntil("the new name", () -> "nobody".equals(UserSession.getNickName(app())));
        MainActivity main = launch(MainActivity.class);
        // The default true in getBoolean means a missing is_login key still counts as logged in,
        // so the wait ends only once the key is really false.
        idleUntil("the logout", () -> main.isFinishing()
                && !app().getSharedPreferences(PreferencesManager.getPreferencesName(app()), 0).getBoolean("is_login", true));
        assertEquals(GuideActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The words listed on one page of the result screen. */
    static List<String> words(RewardActivity reward, int page) {
        RecyclerView list = ((RewardActivity.ResultFragment) reward.fragments.get(page)).recyclerView;
        List<String> words = new ArrayList<>();
        // Reads the adapter's items instead of the views, so rows not laid out on screen count
        // too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            words.add(((RewardActivity.ResultFragment.ResultAdapter) list.getAdapter()).items.get(i).getWord());
        }
        return words;
    }

    static void setUser(int level, int exp) throws Exception {
        // A read, change and write of the user, all on a worker, since Room refuses the main
        // thread. The user must already exist, so signUp runs first.
        onWorker(() -> {
            UserInfo user = DataBaseSingleton.getInstance(app()).userInfoDao().getDataByName(USER);
            user.setLevel(level);
            user.setExp(exp);
            DataBaseSingleton.getInstance(app()).userInfoDao().upData(user);
            return null;
        });
    }

    /**
     * Signs up with a book of the given words a day, lets the home tab import it, then opens the
     * lesson as a tap on the book card does, with only the given exercise types on.
     */
    LearnActivity openLesson(int wordsPerDay, String... exercisesOn) throws Exception {
        signUp(wordsPerDay);
        // Turns automatic word audio off, so cards don't start sound on their own.
        DianduPrefs.putBoolean(app(), "WORD_AUDIO_PLAY_AUTO", false);
        // Every exercise type is written, true only for those listed. A type left at its stored or
        // default value could add exercises.
        for (String exercise : new String[] {"AUDIO_QUESTION", "PRACTICE_WORD_TERM", "PRACTICE_TRANSLATION",
                "PRACTICE_PICTURE", "PRACTICE_MATCH", "PRACTICE_HALF_DICTATION", "PRACTICE_WORD_DICTATION"}) {
            DianduPrefs.putBoolean(app(), exercise, Arrays.asList(exercisesOn).contains(exercise));
        }
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // plans() is null until the home tab has imported the book and written its plans.
        idleUntil("the plan", () -> plans() != null);
        RecyclerView books = home.get().findViewById(R.id.bookGrid);
        idleUntil("the book card", () -> books.getChildCount() > 0);
        books.getChildAt(0).performClick();
        LearnActivity learn = next(LearnActivity.class);
        // The lesson is ready once its card adapter exists and the card pictures' data has
        // arrived.
        idleUntil("the cards", () -> learn.wordListAdapter != null && learn.wordPicBean.getData() != null);
        return learn;
    }

    /** Taps the right option of each exercise until the lesson ends. */
    static void answerAll(LearnActivity learn) throws Exception {
        // Each pass answers the shown exercise and waits for the page to change. The loop ends
        // when the last answer finishes the lesson.
        while (!learn.isFinishing()) {
            WordExerciseFragment exercise = shownExercise(learn);
            option(exercise, exercise.exercise.getAnswer()).performClick();
            run(1100);  // the right-answer animation, then the word is spoken
            run(200);
            // Waits for either a different fragment or the end of the lesson. After the last
            // answer no new exercise ever appears.
            idleUntil("the next exercise", () -> learn.isFinishing() || learn.exercisePagerAdapter.currentFragment != exercise);
        }
    }

    /** The exercise on screen, once its options are laid out. */
    static WordExerciseFragment shownExercise(LearnActivity learn) throws Exception {
        idleUntil("the options", () -> {
            run(20);  // the frames that lay the page out
            WordExerciseFragment shown = learn.exercisePagerAdapter.currentFragment;
            // The options count as laid out only when every adapter item has a row, so option()
            // can find any position.
            return shown != null && shown.optionList.getChildCount() > 0
                    && shown.optionList.getChildCount() == shown.optionList.getAdapter().getItemCount();
        });
        return learn.exercisePagerAdapter.currentFragment;
    }

    static View option(WordExerciseFragment exercise, int position) {
        // findViewHolderForAdapterPosition returns null for a row not laid out, so callers go
        // through shownExercise first.
        return exercise.optionList.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * What the guide leaves behind: the storage credentials (TokenCallback) and the user and the
     * default book (GuideBookListCallback).
     */
    static void signUp(int wordsPerDay) throws Exception {
        DianduPrefs.putString(app(), "ak", "STS.guide");
        DianduPrefs.putString(app(), "sk", "secret");
        DianduPrefs.putString(app(), "token", "token");
        DianduPrefs.putString(app(), "expiration", "2099-01-01T00:00:00Z");
        // The nickname is written through PreferencesManager, which is where UserSession reads it;
        // it matches the account inserted below.
        PreferencesManager manager = PreferencesManager.getInstance(app());
        String name = PreferencesManager.getPreferencesName(app());
        manager.putValue(manager.getEditor(name), "user_nick_name", USER);
        // The user and the book are inserted on a worker. The book holds 10 words, wordsPerDay of
        // them a day, and names the zip under wordbook/ that the home tab imports.
        onWorker(() -> {
            UserInfo user = new UserInfo();
            user.setAccount(USER);
            user.setNowSchoolmate("Pete");
            user.setSchoolmate("Pete/");
            DataBaseSingleton.getInstance(app()).userInfoDao().insertData(user);
            EnglishWordBook book = new EnglishWordBook();
            book.setName("Collins 5 stars");
            book.setVersion("2");
            book.setWordDayMission(wordsPerDay);
            book.setBook_id(BOOK);
            book.setOss("wordbook/" + BOOK + ".zip");
            book.setNewDay(true);
            book.setTotalCount(10);
            DataBaseSingleton.getInstance(app()).englishWordBookDao().insertData(book);
            return null;
        });
        UserSession.setLoginState(app(), true);
        // Waits until the session reports USER, so the screens started next find the user.
        idleUntil("the user's name", () -> USER.equals(UserSession.getNickName(app())));
    }

    static List<DailyPlan> plans() {
        // DBManager's plans for BOOK, one per day in order; null before the home tab has built
        // them.
        return DBManager.getInstance(app()).selectPlan(BOOK);
    }

    /** Room refuses the main thread: the test's reads and writes run on a worker. */
    static <T> T onWorker(Callable<T> work) throws Exception {
        // A fresh single-thread executor per call, shut down in finally. get() blocks until the
        // work is done and rethrows its failure wrapped in an ExecutionException.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } finally {
            worker.shutdown();
        }
    }

    /** Lets the main looper's clock run, for animations and the players' timers. */
    static void run(long millis) {
        // Advances the main looper's clock by the given time, running every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
