/*
 * Robolectric tests for the about screen, the help and policy pages and the rating prompt. Each
 * test clicks a view and then reads the intent the shadow application recorded as started. The
 * rating tests share state through the DianduPrefs keys FINISH_ONE_ROUND, ASK_RANK and IS_RANK.
 * They also depend on the lifecycle order of one MainActivity controller: setup, then pause and
 * stop while the prompt is open, then restart and resume to count as coming back. The helpers
 * below consume the started-activity queue, check the store intent and tap a star by its content
 * description.
 */
package learn.words.learn.english.simple.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.about.feedback.FeedBackClientActivity;
import com.jalrodex.about.policy.PrivacyPolicyActivity;
import com.jalrodex.about.star.RateStarActivity;
import com.utils.privacy.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import about.intent.AboutIntents;
import app.prefs.DianduPrefs;
import learn.words.learn.english.simple.AppTest;
import learn.words.learn.english.simple.R;
import learn.words.learn.english.simple.activity.AboutActivity;
import learn.words.learn.english.simple.activity.MainActivity;

/** Jobs 31 and 32: the about screen with the privacy policy and terms, and the rating prompt. */
public class AboutRateTest extends AppTest {

    /** The next started activity of the class, skipping others the app started before it. */
    private static Intent startedOf(Class<?> type) {
        // Each getNextStartedActivity call removes that intent from the queue, so intents skipped
        // on the way to a match are gone for any later check.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            // Intents without a component, such as the implicit store intent, never match and are
            // consumed here as well.
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        // Reached once the queue is empty without a match; the two-day test relies on this null to
        // prove no prompt was started.
        return null;
    }

    private static void assertOpensTheStorePage(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected link is built from the running package name, so it follows the app id
        // rather than a fixed string.
        assertEquals("market://details?id=" + app().getPackageName(), intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    private static void tapStar(Activity rate, int stars) {
        ArrayList<View> found = new ArrayList<>();
        // A star is found by a content description equal to its digit, for example "5"; if none
        // matches, found.get(0) throws and the test fails there.
        rate.getWindow().getDecorView().findViewsWithText(found, String.valueOf(stars), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        // The expected version text is fixed, so this assertion changes whenever the app's version
        // name does.
        assertEquals("3.8", ((TextView) about.findViewById(R.id.version)).getText().toString());

        about.findViewById(R.id.rl_term_of_use).performClick();
        HelpActivity help = next(HelpActivity.class);
        assertEquals("file:///android_asset/privacy.html", shadowOf(help.webView).getLastLoadedUrl());
        assertEquals(help.getString(com.utils.privacy.R.string.pref_privacy_policy), help.getTitle().toString());
        // The title bar stands in the window above the page.
        assertSame(help.mToolbar, help.findViewById(com.utils.privacy.R.id.toolbar));

        about.findViewById(R.id.rl_check_update).performClick();
        // The check-update row starts the same store intent that a five-star rating starts.
        assertOpensTheStorePage(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void theTermsLinkShowsTheTermsPage() throws Exception {
        AboutActivity about = launch(AboutActivity.class);
        // The span is built on, and clicked with, an existing view of the screen, so no other
        // screen is needed to reach the terms page.
        new span.TermsLinkSpan(about.findViewById(R.id.version)).onClick(about.findViewById(R.id.version));

        HelpActivity help = next(HelpActivity.class);
        assertEquals("file:///android_asset/terms.html", shadowOf(help.webView).getLastLoadedUrl());
        assertEquals(help.getString(com.utils.privacy.R.string.pref_terms_of_service), help.getTitle().toString());
    }

    @Test
    public void thePrivacyPolicyScreenShowsThePolicyAndCloses() throws Exception {
        PrivacyPolicyActivity policy = launch(PrivacyPolicyActivity.class);
        ArrayList<View> close = new ArrayList<>();
        // The close control is located by the platform's OK string, so it is found whatever the
        // app's locale.
        policy.getWindow().getDecorView().findViewsWithText(close, policy.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void fiveStarsAfterAFinishedRoundOpenTheStoreAndCountAsRatedAfterAVisit() throws Exception {
        // A finished round is what makes the home screen start the rating prompt on setup.
        DianduPrefs.putBoolean(app(), "FINISH_ONE_ROUND", true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Intent prompt = startedOf(RateStarActivity.class);
        home.pause().stop();
        // Reading with a default of true shows that the key was stored as false, not merely left
        // absent.
        assertFalse(DianduPrefs.getBoolean(app(), "FINISH_ONE_ROUND", true));

        RateStarActivity rate = launch(RateStarActivity.class, prompt);
        tapStar(rate, 5);
        assertTrue(rate.isFinishing());
        // The store intent is the next start after the tap, because the queue was drained up to
        // the prompt earlier.
        assertOpensTheStorePage(shadowOf(app()).getNextStartedActivity());

        // Back on the home screen after at least 10 s in the store counts as rated.
        MainActivity main = home.get();
        // Polls every 100 ms, giving up after 200 × 100 ms = 20 s. The assertion below decides the
        // result whether or not the counter reached 10.
        for (int i = 0; i < 200 && main.rankWaitSeconds < 10; i++) {
            Thread.sleep(100);
        }
        // Restart followed by resume is the return to the home screen from the store.
        home.restart().resume();
        assertTrue(DianduPrefs.getBoolean(app(), "IS_RANK", false));
    }

    @Test
    public void theRatePromptWaitsTwoDaysAndABriefVisitDoesNotCount() throws Exception {
        DianduPrefs.putBoolean(app(), "FINISH_ONE_ROUND", true);
        // 47 × 3600 × 1000 = 169,200,000 ms puts the last ask 47 hours back, under two days, so no
        // prompt should start; the L suffix keeps the product a long.
        DianduPrefs.putLong(app(), "ASK_RANK", System.currentTimeMillis() - 47 * 3600 * 1000L);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(startedOf(RateStarActivity.class));

        // At 49 hours the two-day wait has passed; the pause and resume below repeat the check on
        // resume.
        DianduPrefs.putLong(app(), "ASK_RANK", System.currentTimeMillis() - 49 * 3600 * 1000L);
        home.pause().resume();
        Intent prompt = startedOf(RateStarActivity.class);
        home.pause().stop();
        // Five stars and an immediate return, with no wait for rankWaitSeconds, must leave IS_RANK
        // false.
        tapStar(launch(RateStarActivity.class, prompt), 5);
        home.restart().resume();
        assertFalse(DianduPrefs.getBoolean(app(), "IS_RANK", false));
    }

    @Test
    public void fewerStarsOpenTheFeedbackForm() throws Exception {
        // Opened from a screen, as the settings tab's "rate" row does.
        AboutIntents.openRateStar(launch(AboutActivity.class), "Learn English");
        RateStarActivity rate = next(RateStarActivity.class);
        ArrayList<View> title = new ArrayList<>();
        rate.getWindow().getDecorView().findViewsWithText(title, "Learn English", View.FIND_VIEWS_WITH_TEXT);
        // The product name handed to openRateStar appears exactly once on the prompt.
        assertEquals(1, title.size());
        // Four stars is below the store threshold, so the feedback form opens instead.
        tapStar(rate, 4);

        Intent feedback = startedOf(FeedBackClientActivity.class);
        assertEquals("feedback.intent.openactivity", feedback.getAction());
        assertEquals("Learn English", feedback.getStringExtra("product_name"));
        assertTrue(rate.isFinishing());
    }
}
