/*
 * Gives the word-screen tests shared data reads and waits. It reads the default book's plans and
 * saved words from the app's databases. It fakes playback through Robolectric's ShadowMediaPlayer,
 * with 200 ms sounds and a player that answers getPlaybackParams. It waits for the app's OkHttp
 * calls and advances the paused main looper. The @Before and @After methods run around every
 * subclass test, so each one starts with the media provider set and ends with EventBus's default
 * instance cleared.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.bean.WordListBean;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.LocalWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;
import network.HttpClientFactory;
import network.ServerSetting;
import okhttp3.Dispatcher;

/**
 * Shared helpers of the word screens' tests (pager, detail, popup, search, notebook). Tests that
 * need the user and the default book COLLINS5 with its tables start from {@link #firstRun()}.
 */
@Config(shadows = WordJobsBase.PlayerWithSpeed.class)
abstract class WordJobsBase extends AppTest {

    static final String BOOK = "COLLINS5";

    static List<DailyPlan> plans() {
        List<DailyPlan> plans = DBManager.getInstance(app()).selectPlan(BOOK);
        // A book without plans can come back as null from DBManager; an empty list is returned so
        // callers can index and stream without a null check.
        return plans == null ? new ArrayList<>() : plans;
    }

    /** A day of the plan as the plan screen hands it on: id, word and translation per entry. */
    static ArrayList<WordListBean.DataEntity> day(DailyPlan plan) {
        // The three fields are parallel slash-joined lists; split drops the trailing empty piece,
        // so "water/book/" gives two entries, and ids and trans must have at least as many as
        // words.
        String[] ids = plan.getIds().split("/"), words = plan.getWords().split("/"), trans = plan.getTrans().split("/");
        ArrayList<WordListBean.DataEntity> list = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            list.add(new WordListBean.DataEntity(Integer.parseInt(ids[i]), words[i], trans[i]));
        }
        return list;
    }

    static LocalWordBook saved(String word) {
        try {
            // Whatever the DAO returns is passed on, and the tests treat null as not saved;
            // failures become AssertionError so the call fits inside idleUntil conditions.
            return inBackground(() -> DataBaseSingleton.getInstance(app()).localWordBookDao().getDataByName(word));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The host's part: every sound the app plays lasts 200 ms. */
    @Before
    public final void playAnyMedia() {
        // MediaInfo takes the duration and the preparation delay, so every source lasts 200 ms and
        // is prepared without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The youdao address the app builds for query, as the setting rewrites it. */
    static String audio(String query) {
        return ServerSetting.url("http://dict.youdao.com/dictvoice?" + query);
    }

    /** The player's last data source is the address (or file) given. */
    static void assertPlayed(String source, MediaPlayer player) {
        // Both sides go through DataSource.toDataSource, so the address is compared in the form
        // the shadow recorded.
        assertEquals(DataSource.toDataSource(source), shadowOf(player).getDataSource());
    }

    /** Lets the main looper's clock run (delayed posts, animations, players). */
    static void run(long millis) {
        // Robolectric's paused main looper runs delayed posts only when its clock moves, which
        // idleFor does by the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the app's HTTP client has no call left, then delivers the callbacks. */
    static void idleUntilAnswered(String what) throws InterruptedException {
        Dispatcher calls = HttpClientFactory.create(app()).dispatcher();
        idleUntil(what, () -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // The dispatcher has drained; this short run lets the callbacks posted to the main looper
        // execute.
        run(10);
    }

    /** Waits until the app's HTTP calls are answered, keeping their callbacks queued on the UI thread. */
    static void awaitAnswersOnly() throws InterruptedException {
        Dispatcher calls = HttpClientFactory.create(app()).dispatcher();
        // Polls every 10 ms and gives up after about 1000 polls, roughly 10 seconds; the looper is
        // never advanced, so callbacks stay queued.
        for (int i = 0; calls.runningCallsCount() > 0 || calls.queuedCallsCount() > 0; i++) {
            if (i > 1000) {
                throw new AssertionError("timed out waiting for the server's answers");
            }
            Thread.sleep(10);
        }
    }

    static Intent startedFrom(Activity activity) {
        // peek leaves the intent in the shadow's queue and gives null when nothing was started.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The first shown view under root whose text equals text. */
    static TextView text(View root, String text) {
        // Depth-first in child order; hidden views are skipped and the text must match exactly,
        // with no trimming.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** EventBus's default instance outlives the test: drop it with the activities it holds. */
    @After
    public final void dropEventBus() throws Exception {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a fresh bus, so
        // subscribers from finished activities do not reach the next test.
        instance.set(null, null);
    }

    /** The host's part: a device's player has playback params (the screens set the speed on them). */
    @Implements(MediaPlayer.class)
    public static class PlayerWithSpeed extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            // A new default PlaybackParams on every call, so a speed set on the returned object is
            // not kept for the next call.
            return new PlaybackParams();
        }
    }
}
