/*
 * Covers importing an Anki deck into a word book: the speed dial's scan action, the Wi-Fi and
 * camera it requires first, and the import that turns a downloaded .apkg into a Room book row,
 * word rows and daily plans. connect and the camera grant prepare the device before the home
 * screen is launched. Without a real download, downloadedDeck builds a minimal Anki collection and
 * zips it where the download would leave it, and importDeck runs the fragment's import and waits
 * for the Room row. The tests then check frequency order, ten-word plans, media copied only from
 * the deck, and re-import.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.king.zxing.CaptureActivity;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.DailyPlan;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.sql.DBManager;

/** Importing an Anki deck from a PC over Wi-Fi by scanning its QR code. */
public class AnkiImportTest extends AppTest {

    /** The host's part: the network the device is on. */
    private static void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of the given type; the scan action
        // decides from it whether to go on.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the home screen's speed dial and presses its "scan" action. */
    private static void pressScan(MainActivity main) {
        SpeedDialView speedDial = main.mainFragment.speedDial;
        speedDial.open();
        for (int i = 0; i < speedDial.getChildCount(); i++) {
            View child = speedDial.getChildAt(i);
            // Only FabWithLabelView children carry action items, so the main button and any other
            // children are skipped.
            if (child instanceof FabWithLabelView && ((FabWithLabelView) child).getSpeedDialActionItem().getId() == R.id.fab_scan) {
                ((FabWithLabelView) child).getFab().performClick();
                return;
            }
        }
        throw new AssertionError("the speed dial has no scan action");
    }

    private static boolean startedTheScanner(MainActivity main) {
        // Drains the activity's for-result queue, so a scanner started earlier in a test is not
        // found a second time.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            if (started.intent.getComponent() != null
                    && CaptureActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static EnglishWordBook book(String id) {
        try {
            // Room queries go through inBackground. Its checked exception is rethrown as
            // AssertionError, so the helper fits inside idleUntil's lambdas.
            return inBackground(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getDataByName(id));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void scanningThePcsCodeImportsItsDeckAsABook() throws Exception {
        // With both the camera and Wi-Fi in place, the scan action goes straight to the scanner.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        connect(ConnectivityManager.TYPE_WIFI);
        MainActivity main = firstRun();

        pressScan(main);
        // The result must later be delivered against this same intent, so it is kept.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The host's part: the scanner reads the PC's address from the code the PC shows.
        shadowOf(main).receiveResult(scan, -1, new Intent().putExtra("SCAN_RESULT", "192.168.1.20"));

        // The import counts as done when the book's data exists and the first picture, view.jpg,
        // has bytes; only then are the Room row and plans read.
        idleUntil("the deck's book", () -> DBManager.getInstance(app()).exitDataBase("PC_COLLINS5")
                && new File(app().getFilesDir(), "wordPicture/view.jpg").length() > 0);
        EnglishWordBook book = book("PC_COLLINS5");
        assertEquals("Collins 5 stars", book.getName());
        assertEquals(10, book.getTotalCount());
        // With ten words in the deck, the daily mission is the whole book, which makes a single
        // plan.
        assertEquals(10, book.getWordDayMission());
        assertEquals(10, DBManager.getInstance(app()).select("PC_COLLINS5").size());
        List<DailyPlan> plans = DBManager.getInstance(app()).selectPlan("PC_COLLINS5");
        assertEquals(1, plans.size());
        // Plan words are joined with a trailing slash; the message argument shows the whole string
        // if the check fails.
        assertTrue(plans.get(0).getWords(), plans.get(0).getWords().startsWith("use/help/school/"));
        // Every planned word must have its own picture file, named after the word.
        for (String word : plans.get(0).getWords().split("/")) {
            assertTrue(word, new File(app().getFilesDir(), "wordPicture/" + word + ".jpg").length() > 0);
        }
    }

    @Test
    public void scanningNeedsWifi() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // On a mobile connection the scan action refuses with a toast and starts nothing.
        connect(ConnectivityManager.TYPE_MOBILE);
        MainActivity main = launch(MainActivity.class);

        pressScan(main);
        assertEquals("请连上WIFI", ShadowToast.getTextOfLatestToast());
        assertFalse(startedTheScanner(main));
    }

    @Test
    public void scanningAsksForTheCameraFirst() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        MainActivity main = launch(MainActivity.class);

        pressScan(main);
        // Without the grant, the scan action asks for the camera with request code 2 and starts no
        // scanner.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(startedTheScanner(main));
    }

    /**
     * Writes files/importWord.apkg, as ApkgDownloadTask leaves it, holding the deck "Trip" (id
     * 1700) with one note per word (the word's frequency is its position + 1) and the media map
     * on one line, as Anki writes it; each zip entry named in the map holds the bytes of its name.
     */
    private static void downloadedDeck(List<String> words, Map<String, String> media) throws Exception {
        // The collection is built in the cache dir and deleted first, so notes from an earlier
        // call in the same test do not remain.
        File dir = app().getCacheDir();
        File collection = new File(dir, "collection.anki2");
        collection.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(collection, null);
        // Only the col and notes tables are created, with their columns. The deck map sits in
        // col's decks column as JSON keyed by deck id.
        db.execSQL("CREATE TABLE col (id integer primary key, crt integer, mod integer, scm integer, ver integer,"
                + " dty integer, usn integer, ls integer, conf text, models text, decks text, dconf text, tags text)");
        // The bound decks argument names deck 1700 "Trip", which the import stores as book id
        // PC_1700.
        db.execSQL("INSERT INTO col VALUES (1, 0, 0, 0, 11, 0, 0, 0, '{}', '{}', ?, '{}', '{}')",
                new Object[]{"{\"1700\":{\"name\":\"Trip\",\"id\":1700}}"});
        db.execSQL("CREATE TABLE notes (id integer primary key, guid text, mid integer, mod integer, usn integer,"
                + " tags text, flds text, sfld text, csum integer, flags integer, data text)");
        for (int i = 0; i < words.size(); i++) {
            String w = words.get(i);
            ContentValues note = new ContentValues();
            // Note ids start at 100, so word i has id 100 + i; the learned-word string in the
            // re-import test refers to these ids.
            note.put("id", 100 + i);
            note.put("flds", w + "\u001f<img src=\"" + w.replace("../", "") + ".jpg\">");
            note.put("sfld", w);
            // data carries the fields the import reads: frq is position + 1, and the multi_tran
            // text "noun\n1. thing i" ends up in the plan as "noun thing i".
            note.put("data", "{\"id\":" + (100 + i) + ",\"word\":\"" + w + "\",\"frq\":\"" + (i + 1) + "\",\"tran\":\"t" + i
                    + "\",\"multi_tran\":[{\"country_code\":\"en\",\"tran\":\"noun\\n1. thing " + i + "\"}]}");
            db.insert("notes", null, note);
        }
        // The database is closed before its bytes are copied, so the copy includes everything
        // written.
        db.close();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(app().getFilesDir(), "importWord.apkg")))) {
            zip.putNextEntry(new ZipEntry("collection.anki2"));
            zip.write(Files.readAllBytes(collection.toPath()));
            // Each media key becomes a zip entry holding its own name as bytes; the map's values
            // are the file names. Keys starting with ../ are left out of the zip, so only the map
            // mentions them.
            for (String name : media.keySet()) {
                if (!name.startsWith("../")) {
                    zip.putNextEntry(new ZipEntry(name));
                    zip.write(name.getBytes(StandardCharsets.UTF_8));
                }
            }
            // The media map is written last, as a single JSON line.
            zip.putNextEntry(new ZipEntry("media"));
            zip.write(new JSONObject(media).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What ApkgDownloadTask does once the deck is downloaded; returns once the book is stored. */
    private static void importDeck(MainActivity main, String bookId) throws Exception {
        // Called directly in place of the download; it reads the files/importWord.apkg that
        // downloadedDeck wrote.
        main.mainFragment.importAnkiDeck();
        // Waits only for the Room row; copying the media may still be in progress.
        idleUntil("the import", () -> book(bookId) != null);
    }

    @Test
    public void anImportedDeckIsPlannedTenWordsADayByFrequency() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // w22 comes first in the deck, so it is the most frequent (frq 1).
        List<String> words = new ArrayList<>();
        // Each word is inserted at the front, so the list runs w22 down to w0 and w22 gets frq 1.
        for (int i = 0; i < 23; i++) {
            words.add(0, "w" + i);
        }
        downloadedDeck(words, new LinkedHashMap<>());
        importDeck(main, "PC_1700");

        EnglishWordBook book = book("PC_1700");
        assertEquals("Trip", book.getName());
        assertEquals(23, book.getTotalCount());
        List<DailyPlan> plans = DBManager.getInstance(app()).selectPlan("PC_1700");
        // 23 words at ten a day make ceil(23 / 10) = 3 plans: ten, ten and the last three.
        assertEquals(3, plans.size());
        assertEquals("w22/w21/w20/w19/w18/w17/w16/w15/w14/w13/", plans.get(0).getWords());
        // Translations follow note order: note 100 is w22, whose multi_tran text is "thing 0".
        assertTrue(plans.get(0).getTrans(), plans.get(0).getTrans().startsWith("noun thing 0/noun thing 1/"));
        assertEquals("w2/w1/w0/", plans.get(2).getWords());
    }

    @Test
    public void deckMediaIsCopiedOnlyFromTheDeckIntoThePictureFolder() throws Exception {
        MainActivity main = launch(MainActivity.class);
        // A file outside the picture folder, which the ../ media key points at.
        File secret = new File(app().getFilesDir(), "secret.txt");
        Files.write(secret.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
        Map<String, String> media = new LinkedHashMap<>();
        media.put("0", "pear.jpg");
        media.put("1", "evil.jpg");
        // This key climbs out of the deck to reach secret.txt. Because kiwi.jpg must not appear,
        // nothing is copied from outside the zip.
        media.put("../secret.txt", "kiwi.jpg");
        downloadedDeck(Arrays.asList("pear", "../../evil", "kiwi"), media);
        importDeck(main, "PC_1700");

        // Media is copied after the book is stored: wait for the good picture.
        File pictures = new File(app().getFilesDir(), "wordPicture");
        idleUntil("the deck's picture", () -> new File(pictures, "pear.jpg").length() > 0);
        // pear.jpg holds the bytes of zip entry "0", which are its own name.
        assertEquals("0", new String(Files.readAllBytes(new File(pictures, "pear.jpg").toPath()), StandardCharsets.UTF_8));
        // This path resolves two levels above the picture folder; the word "../../evil" must not
        // cause a file to be written there.
        assertFalse(new File(pictures, "../../evil.jpg").exists());
        assertFalse(new File(pictures, "kiwi.jpg").exists());
    }

    @Test
    public void reimportingADeckReplacesItsWordsAndKeepsWhatWasLearnedOfThem() throws Exception {
        MainActivity main = launch(MainActivity.class);
        downloadedDeck(Arrays.asList("pear", "fig", "kiwi"), new LinkedHashMap<>());
        importDeck(main, "PC_1700");
        // The user learned pear and kiwi (ids 100 and 102); the home screen lists the book.
        EnglishWordBook learned = book("PC_1700");
        // Learned words are kept as slash-prefixed note ids: pear is 100 and kiwi is 102.
        learned.setWordHoldCount("/100/102");
        inBackground(() -> {
            DataBaseSingleton.getInstance(app()).englishWordBookDao().upData(learned);
            return null;
        });
        // Waits until the home list shows the book, so the second import runs against a screen
        // that displays it.
        idleUntil("the home screen's book list", () -> main.mainFragment.bookList != null
                && main.mainFragment.bookList.stream().anyMatch(b -> b.getBook_id().equals("PC_1700")));

        // The PC's deck has lost kiwi since.
        downloadedDeck(Arrays.asList("pear", "fig"), new LinkedHashMap<>());
        // importDeck cannot be reused here: the book already exists, so its wait would return at
        // once.
        main.mainFragment.importAnkiDeck();
        // The second import is done once the row counts two words.
        idleUntil("the second import", () -> book("PC_1700").getTotalCount() == 2);

        EnglishWordBook book = book("PC_1700");
        // kiwi (102) has left the deck, so only pear's id is kept.
        assertEquals("/100", book.getWordHoldCount());
        assertEquals("pear/fig/", DBManager.getInstance(app()).selectPlan("PC_1700").get(0).getWords());
        // Re-importing updates the single row rather than adding a second one.
        assertEquals(1, inBackground(() -> DataBaseSingleton.getInstance(app()).englishWordBookDao().getAllData()).stream()
                .filter(b -> b.getBook_id().equals("PC_1700")).count());
    }
}
