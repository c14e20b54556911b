/*
 * Base class whose JUnit hooks wrap every subclass test. Before each test they reset static state,
 * start StandInServer and point the app at it, force Retrofit's Android platform, and give media
 * players a fixed length; afterwards they wait for the app's threads, stop the server and reset
 * again. The helpers drive the app as a user and a device would: launch and next consume the
 * activities the app started, idleUntil advances the main looper in small steps while real threads
 * run, and firstRun chains these into the guide-to-home path. The reset runs both before and after
 * each test because the sandbox keeps statics between tests.
 */
package learn.words.learn.english.simple;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.home.BookListFragment;
import app.home.HomeFragment;
import app.prefs.DianduPrefs;
import app.prefs.PreferencesManager;
import learn.words.learn.english.simple.activity.GuideActivity;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.sql.DBManager;
import network.HttpClientFactory;
import stubs.server.StandInServer;

/**
 * Base of the tests that run the app's jobs against the stand-in servers: extend it and write
 * plain JUnit tests (Robolectric, the manifest's MyApplication, created on first use).
 *
 * <p>Around each test: the stand-in server ({@link #server}: {@code paths()}, {@code received()})
 * is started and the setting points the app at it before the app starts; after the test the
 * app's worker threads finish, the server is stopped, the setting cleared, and the app's static singletons (Room's and DBManager's database,
 * the prefs manager and its thread, MyApplication/MainActivity instances, BookListFragment's list)
 * reset. The host's parts: Retrofit delivers its callbacks on the main thread as on a device, and
 * every media data source plays (1 s).
 *
 * <ul>
 *   <li>{@link #firstRun()}: the guide as a user goes through it, ending on MainActivity with the
 *       account and COLLINS5 downloaded and planned: where most jobs start.
 *   <li>{@link #launch}: creates, starts and resumes an activity. The app's own startActivity is
 *       only recorded: {@link #next} launches the oldest one it started, checking its class.
 *   <li>{@link #idleUntil}: lets the main looper (and its clock) and the background threads
 *       (OkHttp, the app's threads, Room, the prefs thread) run until a condition holds.
 *   <li>{@link #inBackground}: a Room query off the main thread; {@link #packagePrefs()}: the
 *       is_login/is_guide file. The "diandu" values: {@code DianduPrefs.getX(app(), key)}.
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

    /**
     * Set afresh in each startServer and stopped in stopServer; subclasses read it to check which
     * request paths arrived.
     */
    protected StandInServer server;

    @Before
    public final void startServer() throws Exception {
        resetSingletons();
        server = StandInServer.start(0).useForApp();
        // On a device Retrofit hands its callbacks to the main thread. It picks that platform by
        // the VM's name when its Platform class initialises (once per sandbox): show it the
        // device's name then.
        // A test of another kind that starts MyApplication first would leave Retrofit on the JVM's
        // platform in this sandbox: such a test needs @Config(application = Application.class).
        String vm = System.getProperty("java.vm.name");
        // Class.forName with initialize set to true runs Platform's static initialiser while the
        // property reads "Dalvik"; if the class was already initialised, the change has no effect,
        // which the check below detects.
        System.setProperty("java.vm.name", "Dalvik");
        Field platform;
        try {
            platform = Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader()).getDeclaredField("PLATFORM");
        } finally {
            // Restored in finally, so a missing class or field still leaves the JVM's real name
            // for other code.
            System.setProperty("java.vm.name", vm);
        }
        platform.setAccessible(true);
        if (!platform.get(null).getClass().getName().equals("retrofit2.Platform$Android")) {
            throw new IllegalStateException("Retrofit started in this sandbox before any AppTest: its callbacks"
                    + " would not reach the main thread. Give the earlier test @Config(application = Application.class).");
        }
        // The host's media decoder: every data source the players are given plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public final void stopServer() throws Exception {
        // Waiting comes before server.stop, so calls still in flight are answered rather than
        // failing against a stopped server.
        awaitAppThreads();
        server.stop();
        resetSingletons();
    }

    /**
     * The app's static singletons outlive a test in Robolectric's sandbox: closed and cleared after
     * each test and, for what a test of another kind left, before it.
     */
    private static void resetSingletons() throws Exception {
        // Closed before it is cleared, so its connection does not outlive the test in the sandbox.
        if (DataBaseSingleton.db != null) {
            closeQuietly(DataBaseSingleton.db::close);
            DataBaseSingleton.db = null;
        }
        // DBManager keeps its singleton and its connection in private fields reached by
        // reflection; renaming either field makes every test fail here with NoSuchFieldException.
        Field dbManager = DBManager.class.getDeclaredField("instance");
        dbManager.setAccessible(true);
        if (dbManager.get(null) != null) {
            Field database = DBManager.class.getDeclaredField("writableDatabase");
            database.setAccessible(true);
            closeQuietly(((SQLiteDatabase) database.get(dbManager.get(null)))::close);
            dbManager.set(null, null);
        }
        if (PreferencesManager.instance != null) {
            // quitSafely lets queued work that is already due run before the prefs thread's looper
            // ends.
            PreferencesManager.instance.handler.getLooper().quitSafely();
            PreferencesManager.instance = null;
        }
        // The list is static and would otherwise keep the previous test's books.
        BookListFragment.bookList.clear();
        MyApplication.instance = null;
        MainActivity.instance = null;
        HttpClientFactory.apiService = null;
    }

    /**
     * The app's own worker threads ("Thread-N": downloads, imports, plan resets, loaders) and
     * calls that a test leaves running end before the singletons are reset: left running, they
     * would write into the next test's databases. Lets the main looper run meanwhile; gives up after 10 s.
     */
    private static void awaitAppThreads() throws InterruptedException {
        // On timeout the loop just ends, and stopServer goes on to stop the server with threads
        // possibly still running.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && !appThreadsDone()) {
            // Both steps are needed: idleFor runs the main-thread callbacks that OkHttp threads
            // hand off to, while sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * No worker thread of the app's own ("Thread-N") is running, and no OkHttp call is being
     * answered (OkHttp names the thread after the call's URL until its callback is handed on).
     */
    protected static boolean appThreadsDone() {
        return Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().matches("Thread-\\d+|OkHttp https?://.*"));
    }

    private static void closeQuietly(Runnable close) {
        try {
            // Only RuntimeExceptions are swallowed; an Error still fails the test.
            close.run();
        } catch (RuntimeException e) {
            // Robolectric may have closed the connection already.
        }
    }

    /**
     * The app's first run, as a user goes through it: launches the guide, accepts the terms,
     * presses "next" on the language page and launches the MainActivity the guide starts. Returns
     * once the home tab shows the default book (COLLINS5) downloaded and planned: the state most
     * jobs start from.
     */
    protected static MainActivity firstRun() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        // The guide writes the "token" preference once the credentials arrive, and the terms
        // button is pressed only after that.
        idleUntil("the storage credentials", () -> !DianduPrefs.getString(guide, "token").isEmpty());
        guide.findViewById(com.utils.privacy.R.id.terms_go).performClick();
        guide.findViewById(R.id.next_page_btn).performClick();
        // peek leaves the intent recorded so that next, below, can consume it.
        idleUntil("the guide to start the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        MainActivity main = next(MainActivity.class);
        // The home tab works on its own threads, so the state is polled rather than reached by a
        // single idle.
        idleUntil("the home tab's default book", () -> homeShowsItsBooks(main));
        return main;
    }

    /** The home tab lists the books, the default book's plan is built and no download is showing. */
    protected static boolean homeShowsItsBooks(MainActivity main) {
        HomeFragment home = main.mainFragment;
        // The adapter exists once the books are listed, the dialog is null when no download is
        // showing, and the COLLINS5 plan row must exist.
        return home.bookAdapter != null && home.progressDialog == null
                && DBManager.getInstance(main).selectPlan("COLLINS5") != null;
    }

    /** Runs work on a thread of its own (Room refuses queries on the main thread) and returns its result. */
    protected static <T> T inBackground(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        // A failure inside work arrives as an ExecutionException and a run over 10 s as a
        // TimeoutException; the thread itself is not stopped.
        return task.get(10, TimeUnit.SECONDS);
    }

    /** The package preferences file (is_login, is_guide, user_nick_name). */
    protected static SharedPreferences packagePrefs() {
        // The file name comes from PreferencesManager, so tests read the same file the app writes.
        return app().getSharedPreferences(PreferencesManager.getPreferencesName(app()), Context.MODE_PRIVATE);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates, starts and resumes the activity for the intent, then lets the main looper run. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate and resume and makes the window visible; idle
        // then runs what those steps posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // The default intent names the class explicitly, as a component start would.
        return launch(type, new Intent(app(), type));
    }

    /**
     * The host's part: the gallery answers the activity's pick request with a blank PNG of the
     * given size, written to the cache under the name; returns that file.
     */
    protected static File galleryReturns(Activity activity, Intent pick, String name, int width, int height) throws Exception {
        File photo = new File(app().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(photo)) {
            // A blank ARGB_8888 bitmap; PNG is lossless, so the quality value of 100 has no
            // effect.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult finds the request code the activity used to start this pick intent and
        // delivers RESULT_OK with the file's URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    /** Whether the file holds a PNG, as the stand-in's pictures are once the app has decrypted them. */
    protected static boolean isPng(File file) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            // The PNG signature begins 0x89 'P' 'N' 'G'; a file shorter than four bytes or one
            // that cannot be read counts as not a PNG.
            return in.read(head) == 4 && Arrays.equals(head, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        } catch (IOException e) {
            return false;
        }
    }

    /** Launches the activity the app started last, which must be of the given type. */
    protected static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity removes the intent from Robolectric's record, so each call sees a
        // later start; when nothing was started it gives null and the assertion below.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Compares the component's class name, so an implicit intent or one for another activity
        // fails with the intent shown.
        if (intent == null || intent.getComponent() == null
                || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected the app to start " + type.getSimpleName() + ", got " + intent);
        }
        return launch(type, intent);
    }

    /**
     * Lets the app run until the condition holds: every 10 ms of real time the main looper's
     * clock moves on 10 ms and its due tasks run, while background threads work. Fails after
     * about 10 s.
     */
    protected static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; ; i++) {
            // The condition is checked after each 10 ms step, so a condition that is already true
            // still costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The check after the 1002nd step is the last: 1002 looper steps of 10 ms and 1001
            // sleeps, about 10 s of clock time and 10 s of real time.
            if (i > 1000) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
