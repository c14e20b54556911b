/*
 * Checks that a newer version of an owned book is offered and downloaded. Each test runs firstRun,
 * then changes the mock server's book version or the stored credentials, and relaunches the home
 * screen with restart, which waits until the versions are known and the book list is drawn.
 * Downloads are counted from the server's request log: firstRun's download is the first, so an
 * update makes two.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import app.prefs.DianduPrefs;

import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.MainActivity;
import learn.words.learn.english.simple.database.sql.DBManager;

/** Downloading or updating a word book's content. */
public class BookDownloadTest extends BookJobsTest {

    private int downloads(String bookId) {
        // Counts requests for the book's archive, including the one firstRun made.
        return Collections.frequency(server.paths(), "/wordapp/wordbook/" + bookId + ".zip");
    }

    /** The home screen of a later start, once it knows the books' versions. */
    private MainActivity restart() throws Exception {
        MainActivity main = launch(MainActivity.class);
        idleUntil("the versions", () -> main.mainFragment.versionBean != null && main.mainFragment.bookAdapter != null);
        return main;
    }

    @Test
    public void aNewVersionOfABookIsOfferedAndDownloaded() throws Exception {
        firstRun();
        server.setBookVersion("COLLINS5", "3");
        MainActivity main = restart();
        clickRow(main.mainFragment.bookRecycler, "Collins level 5", R.id.moreButton);
        // The item is offered because the server now lists version 3.
        chooseMenuItem("Update book");

        // The loading dialog is asked for (message 4) before the download, and closed once the
        // import is done.
        idleUntil("the update", () -> downloads("COLLINS5") == 2 && !main.mainFragment.uiHandler.hasMessages(4)
                && main.mainFragment.progressDialog == null);
        assertEquals("3", book("COLLINS5").getVersion());
        assertEquals(10, DBManager.getInstance(main).select("COLLINS5").size());
        assertEquals(1, DBManager.getInstance(main).selectPlan("COLLINS5").size());
    }

    @Test
    public void theCurrentVersionIsNotOffered() throws Exception {
        firstRun();
        MainActivity main = restart();
        clickRow(main.mainFragment.bookRecycler, "Collins level 5", R.id.moreButton);
        // With the versions equal, the menu has no update item.
        assertEquals(List.of("Daily plan", "Delete"), menuItems());
    }

    @Test
    public void withoutCredentialsTheUpdateFetchesThemFirst() throws Exception {
        firstRun();
        server.setBookVersion("COLLINS5", "3");
        MainActivity main = restart();
        // Clearing ak makes the update fetch credentials before it downloads.
        DianduPrefs.putString(main, "ak", "");
        int tokenRequests = Collections.frequency(server.paths(), "/wordapp/v1/a/n");
        clickRow(main.mainFragment.bookRecycler, "Collins level 5", R.id.moreButton);
        chooseMenuItem("Update book");

        idleUntil("the credentials", () -> !DianduPrefs.getString(main, "ak").isEmpty());
        // When the credentials arrive, the update's download has not been made yet: only
        // firstRun's download is counted.
        assertEquals(tokenRequests + 1, Collections.frequency(server.paths(), "/wordapp/v1/a/n"));
        assertEquals(1, downloads("COLLINS5"));
    }
}
