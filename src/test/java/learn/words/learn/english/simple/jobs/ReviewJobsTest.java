/*
 * Base for the review-job tests, with a shared media shadow and a per-test media info that make
 * every sound play 100 ms. firstRunWithBook builds the first-run state through the app's own
 * screens; the other helpers read plans and the book, run Room reads off the main thread, advance
 * the main looper's clock, press keys on the app's keyboard and lay out views at a fixed width.
 * Subclasses call firstRunWithBook first. They then open screens from the returned home activity
 * and wait on each result with idleUntil.
 */
package learn.words.learn.english.simple.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;
import learn.words.learn.english.simple.view.MyKeyBoardView;

/**
 * Shared setup of the review jobs (12 to 15): the state a first run leaves, made by the app's own
 * code. The guide's terms and "next" create the user and the default book (10 words a day), and
 * the home tab downloads the book's zip from the stand-in and builds its table and plan.
 */
@Config(shadows = ReviewJobsTest.PlayerWithSpeed.class)
abstract class ReviewJobsTest extends AppTest {

    /**
     * The book name used for every plan and book lookup in the subclasses.
     */
    static final String BOOK = "COLLINS5";

    @Before
    public void playAnyMedia() {
        // The host's part: every sound (word audio, the app's raw clips) lasts 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Runs the first start up to the home screen's import of the default book, then leaves home;
     * returns the home activity, the context from which the jobs' screens are opened.
     */
    static MainActivity firstRunWithBook() throws Exception {
        return firstRunWithBook(10);
    }

    /** The same, with the book's plan set to the given words a day before home builds it. */
    static MainActivity firstRunWithBook(int wordsPerDay) throws Exception {
        // Accepting the terms and pressing next records the start of home without running it yet.
        // That gives the test a window to change the book's words a day before home builds the
        // plan from the stored book.
        GuideActivity guide = launch(GuideActivity.class);
        guide.findViewById(com.utils.privacy.R.id.terms_go).performClick();
        guide.findViewById(R.id.next_page_btn).performClick();
        idleUntil("the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // The book is updated before next(MainActivity.class). If home ran first, it would build
        // the plan from the default words a day.
        EnglishWordBook book = book();
        book.setWordDayMission(wordsPerDay);
        onWorker(() -> {
            DataBaseSingleton.getInstance(app()).englishWordBookDao().upData(book);
            return null;
        });
        MainActivity main = next(MainActivity.class);
        // next launches the recorded home start, and the wait ends once the plan rows exist.
        idleUntil("the default book's plan", () -> plans() != null);
        // Home is finished and the looper idled so its teardown runs. The recorded starts are then
        // cleared, so a later next or peek sees only screens the test opens.
        main.finish();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    static List<DailyPlan> plans() {
        // Read on the test thread through DBManager rather than through Room.
        return DBManager.getInstance(app()).selectPlan(BOOK);
    }

    static EnglishWordBook book() {
        return onWorker(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getDataByName(BOOK));
    }

    /** Room refuses the main thread: the test's reads run on a worker. */
    static <T> T onWorker(Callable<T> work) {
        // A new single-thread executor per call, shut down afterwards. get blocks until the work
        // is done, and any failure, the work's own included, becomes an AssertionError that keeps
        // the cause.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            worker.shutdown();
        }
    }

    /** Lets the main looper's clock run, for animations and delayed posts. */
    static void run(long millis) {
        // idleFor advances the clock and runs every task that falls due. For example, run(1100)
        // lets a post delayed by one second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches the key with the character's code on the app's keyboard, as a finger would. */
    static void press(MyKeyBoardView keyboard, char c) {
        // Finds the first key whose first code equals the character's code. The touch point is the
        // key's centre, shifted by the keyboard's padding, because key coordinates do not include
        // the padding.
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == c) {
                float x = key.x + key.width / 2f + keyboard.getPaddingLeft();
                float y = key.y + key.height / 2f + keyboard.getPaddingTop();
                long now = SystemClock.uptimeMillis();
                keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Fails the test when no key has the character, rather than skipping it silently.
        throw new AssertionError("no key for " + c);
    }

    /** Measures and lays out a view tree as a 1080-pixel-wide window would. */
    static void layout(View view) {
        // The width is exactly 1080. The height may grow up to 20000, so the content chooses its
        // own height, and layout then uses the measured height.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * The host's part: a device's player always has playback params (the screens set the speed
     * on them before playing); Robolectric's player returns none.
     */
    @Implements(MediaPlayer.class)
    public static class PlayerWithSpeed extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            // Returns a new default object on every call, so a speed set on one returned instance
            // is not kept for the next call.
            return new PlaybackParams();
        }
    }
}
