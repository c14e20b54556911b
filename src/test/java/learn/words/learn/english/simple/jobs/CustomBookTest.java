package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.vision.text.Text;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.listeners.CustomerBookErrorCallback;
import app.listeners.CustomerBookSearchCallback;

import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.CameraActivity2;
import learn.words.learn.english.simple.activity.CustomerBookActivity;
import learn.words.learn.english.simple.bean.WordLocalBean;
import learn.words.learn.english.simple.database.CustomerWordBook;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

/** Building a custom word book by typing words or from a photo of them. */
public class CustomBookTest extends AppTest {

    /** Types the text into the field one character at a time, as a keyboard does. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /**
     * The photo path, as far as this JVM can run it. The camera screen hands back a picture picked
     * from the gallery (Robolectric's camera shadow delivers empty picture bytes, which no decoder
     * reads, so the shutter path cannot give one); the book screen turns to free mode, decodes the
     * picture and gives it to ML Kit's on-device recogniser. The recogniser's model is a native
     * Android library (libmlkit_google_ocr_pipeline.so, linked against Android's liblog, libandroid,
     * libjnigraphics, libEGL and libGLESv2), which no JVM can load: ML Kit's worker fails with
     * UnsatisfiedLinkError and its task never completes. What the recogniser would deliver is then
     * handed to the app's success listener, which appends the words to the input.
     */
    @Test
    public void aPhotosRecognisedWordsAreAppendedToTheInput() throws Exception {
        // The host's part: Android creates the manifest's providers (ML Kit's initialises its
        // context) when the app's process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(MlKitInitProvider.class, app().getPackageName() + ".mlkitinitprovider");
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            CustomerBookActivity screen = launch(CustomerBookActivity.class);
            screen.findViewById(R.id.rl_photo_detect).performClick();
            ShadowActivity.IntentForResult cameraRequest = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(CameraActivity2.class.getName(), cameraRequest.intent.getComponent().getClassName());

            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
            CameraActivity2 camera = launch(CameraActivity2.class, cameraRequest.intent);
            // The host's part: the system creates the preview's surface.
            SurfaceHolder holder = camera.previewView.getHolder();
            for (SurfaceHolder.Callback callback : shadowOf(camera.previewView).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            assertTrue(shadowOf(camera.camera).isPreviewing());
            camera.findViewById(R.id.gallery_choose_img).performClick();
            Intent pick = shadowOf(camera).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The host's part: the gallery returns a photo of a page.
            galleryReturns(camera, pick, "page.png", 320, 240);
            assertTrue(camera.isFinishing());
            assertEquals(1, shadowOf(camera).getResultCode());

            shadowOf(screen).receiveResult(cameraRequest.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            assertEquals(View.VISIBLE, screen.inputPanel.getVisibility());
            assertEquals(screen.getString(R.string.free_mode), screen.titleText.getText().toString());
            assertTrue(screen.loadingDialog.isShowing());
            idleUntil("the recogniser to run", () -> !uncaught.isEmpty());
            assertTrue(uncaught.toString(), uncaught.get(0) instanceof UnsatisfiedLinkError
                    && uncaught.get(0).getMessage().contains("mlkit_google_ocr_pipeline"));

            new CustomerBookSearchCallback(screen).onSuccess(new Text("cat dog", Collections.emptyList()));
            assertFalse(screen.loadingDialog.isShowing());
            assertEquals("\ncat\ndog\n", screen.wordInput.getText().toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void aFailedRecognitionClosesTheLoadingDialog() throws Exception {
        CustomerBookActivity screen = launch(CustomerBookActivity.class);
        screen.findViewById(R.id.rl_photo_detect).performClick();
        Intent cameraRequest = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(cameraRequest, 1, new Intent().putExtra("uri", Uri.fromFile(new File(app().getCacheDir(), "none.png"))));
        assertTrue(screen.loadingDialog.isShowing());
        new CustomerBookErrorCallback(screen).onFailure(new Exception("no text"));
        assertFalse(screen.loadingDialog.isShowing());
    }

    @Test
    public void typedWordsBecomeABookWithItsPlanAndCover() throws Exception {
        CustomerBookActivity screen = launch(CustomerBookActivity.class);
        screen.findViewById(R.id.rl_typing).performClick();

        EditText words = screen.findViewById(R.id.et_typing);
        type(words, "appl");
        idleUntil("the suggestions", () -> screen.customerBookListView.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView first = (TextView) screen.customerBookListView.getChildAt(0).findViewById(R.id.tv_search_item_text);
        assertEquals("apple", first.getText().toString());
        first.performClick();
        type(words, "\nbanana");
        ((EditText) screen.findViewById(R.id.et_book_name)).setText("Fruit");
        screen.findViewById(R.id.ll_next).performClick();
        idleUntil("both words' details", () -> screen.localWords.size() == 2);

        screen.findViewById(R.id.tv_create_book).performClick();
        idleUntil("the book to be created", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        List<CustomerWordBook> custom = DBManager.getInstance(screen).getCustomerWordBook();
        assertEquals(1, custom.size());
        String id = custom.get(0).getBook_id();
        assertTrue(id, id.matches("CUSTOMER_BOOK_\\d+"));
        EnglishWordBook book = inBackground(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getDataByName(id));
        assertEquals("Fruit", book.getName());
        assertEquals(2, book.getTotalCount());
        assertEquals(server.baseUrl() + "/bookimg_customer/CUSTOMER_COVER_ONE.png", book.getPicture());
        DailyPlan day1 = DBManager.getInstance(screen).getPlanByName(id, 1);
        // The words stand in the order their details arrived.
        List<String> planned = Arrays.asList(day1.getWords().split("/"));
        assertEquals(new HashSet<>(Arrays.asList("apple", "banana")), new HashSet<>(planned));
        assertEquals("noun a round fruit with red or green skin", day1.getTrans().split("/")[planned.indexOf("apple")]);
        assertEquals(2, DBManager.getInstance(screen).select(id).size());

        // The screen opens again and lists the new book.
        CustomerBookActivity again = next(CustomerBookActivity.class);
        idleUntil("the book list", () -> again.bookAdapter != null);
        assertEquals(1, again.bookAdapter.getItemCount());
    }

    /** Offline, and with no answer delivered for longer than five seconds, every word still joins. */
    @Test
    public void aBookCreatedBeforeItsWordsAreAnsweredHoldsThemAll() throws Exception {
        CustomerBookActivity screen = launch(CustomerBookActivity.class);
        screen.findViewById(R.id.rl_typing).performClick();
        ((EditText) screen.findViewById(R.id.et_typing)).setText("apple\nbanana");
        ((EditText) screen.findViewById(R.id.et_book_name)).setText("Offline");
        server.stop();
        screen.findViewById(R.id.ll_next).performClick();
        screen.findViewById(R.id.tv_create_book).performClick();
        Thread.sleep(5500);
        idleUntil("the book to be created", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(2, DBManager.getInstance(screen).getCustomerWordBook().get(0).getTotalCount());
    }

    @Test
    public void aWordTheDictionaryLacksStillJoinsTheBook() throws Exception {
        CustomerBookActivity screen = launch(CustomerBookActivity.class);
        screen.findViewById(R.id.rl_typing).performClick();
        ((EditText) screen.findViewById(R.id.et_typing)).setText("Apple/ qwzx\n\n");
        ((EditText) screen.findViewById(R.id.et_book_name)).setText("Mixed");
        screen.findViewById(R.id.ll_next).performClick();

        assertEquals(Arrays.asList("apple", "qwzx"), screen.wordList);
        idleUntil("both words' details", () -> screen.localWords.size() == 2);
        WordLocalBean unknown = screen.localWords.get(0).getWord().equals("qwzx") ? screen.localWords.get(0) : screen.localWords.get(1);
        assertEquals("qwzx", unknown.getWord());
        assertEquals("", unknown.getTran());
    }
}
