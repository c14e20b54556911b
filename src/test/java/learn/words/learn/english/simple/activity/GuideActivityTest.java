/*
 * Drives GuideActivity through firstRun and by hand, and checks what it leaves behind. That covers
 * the server-provided account in Room, the COLLINS5 book row, the login and guide flags, and the
 * locale from the chosen language. It also covers the terms link's target and whether a later
 * launch shows the guide again. Room lookups go through inBackground because Room refuses the main
 * thread.
 */
package learn.words.learn.english.simple.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.utils.privacy.HelpActivity;

import org.junit.Test;

import app.home.WordBookFragment;
import app.prefs.DianduPrefs;
import app.prefs.UserSession;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.database.DataBaseSingleton;
import learn.words.learn.english.simple.database.EnglishWordBook;
import learn.words.learn.english.simple.database.UserInfo;

/** The first run: terms, language, the account and the default book; later launches. */
public class GuideActivityTest extends AppTest {

    @Test
    public void firstRunEndsOnMainWithTheAccountAndTheDefaultBook() throws Exception {
        MainActivity main = firstRun();

        assertFalse(main.isFinishing());
        // The account name is read from the prefs file rather than assumed, then used to find its
        // UserInfo row.
        String account = packagePrefs().getString("user_nick_name", "");
        UserInfo user = inBackground(() -> DataBaseSingleton.getInstance(main).userInfoDao().getDataByName(account));
        assertNotNull("no UserInfo row for " + account, user);
        assertEquals("Pete", user.getNowSchoolmate());
        EnglishWordBook book = inBackground(() -> DataBaseSingleton.getInstance(main).englishWordBookDao().getDataByName("COLLINS5"));
        assertNotNull(book);
        // The book's daily mission and storage path are those stored by the first run.
        assertEquals(10, book.getWordDayMission());
        assertEquals("wordbook/COLLINS5.zip", book.getOss());
        assertTrue(packagePrefs().getBoolean("is_login", false));
    }

    @Test
    public void theLanguageChosenOnTheGuideIsTheHomeScreensLanguage() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        guide.findViewById(com.utils.privacy.R.id.terms_go).performClick();
        // With the terms accepted, the first page is the language list; indexOf gives -1 if "中文"
        // is absent, so findViewHolderForAdapterPosition returns null and the click throws.
        WordBookFragment page = (WordBookFragment) guide.fragments.get(0);
        int chinese = page.languageAdapter.languages.indexOf("中文");
        page.languageList.findViewHolderForAdapterPosition(chinese).itemView.performClick();

        guide.findViewById(R.id.next_page_btn).performClick();
        idleUntil("the guide to start the home screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        MainActivity main = next(MainActivity.class);
        idleUntil("the home tab's default book", () -> homeShowsItsBooks(main));

        // The choice is kept under "LANGUAGE" and applied to MainActivity's configuration as the
        // zh locale.
        assertEquals("中文", DianduPrefs.getString(main, "LANGUAGE"));
        assertEquals("zh", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theTermsLinkOpensTheTermsPage() throws Exception {
        GuideActivity guide = launch(GuideActivity.class);
        TextView terms = guide.findViewById(com.utils.privacy.R.id.terms_detail);
        // getSpans covers the whole text; the test relies on the terms link being the first span.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);

        links[0].onClick(terms);

        HelpActivity help = next(HelpActivity.class);
        assertEquals(help.getString(com.utils.privacy.R.string.pref_terms_of_service), help.getTitle().toString());
        // The page is a bundled asset loaded in HelpActivity's WebView and titled with the
        // terms-of-service string.
        assertEquals("file:///android_asset/terms.html", shadowOf(help.webView).getLastLoadedUrl());
    }

    @Test
    public void secondLaunchSkipsTheGuide() throws Exception {
        firstRun();
        // is_guide may not be written yet when firstRun returns, so the test waits for it before
        // relaunching.
        idleUntil("is_guide", () -> packagePrefs().getBoolean("is_guide", false));

        GuideActivity guide = launch(GuideActivity.class);

        // With both flags set, the guide finishes at once and starts MainActivity, which next
        // consumes.
        assertTrue(guide.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void aLoggedOutUserGoesThroughTheGuideAgain() throws Exception {
        MainActivity main = firstRun();
        idleUntil("is_guide", () -> packagePrefs().getBoolean("is_guide", false));
        // What the home tab does when it finds no user or no books.
        UserSession.setLoginState(main, false);
        // Waits until the is_login change is visible in the prefs file.
        idleUntil("the logout", () -> !packagePrefs().getBoolean("is_login", true));

        GuideActivity guide = launch(GuideActivity.class);

        assertFalse(guide.isFinishing());
        // peek, not get, so any started activity would show up here; none means the guide stays.
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }
}
