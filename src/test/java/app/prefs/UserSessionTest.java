package app.prefs;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/** The login flag that lets a second launch skip the guide is committed on the prefs thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionTest {

    @Test
    public void loginStateReachesThePackagePreferences() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserSession.setLoginState(context, true);
        String name = PreferencesManager.getPreferencesName(context);
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (!context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean("is_login", false)
                && System.nanoTime() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean("is_login", false));
    }
}
