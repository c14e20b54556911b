/*
 * Reads and writes the login state and nickname in the package's default preferences file, through
 * the shared PreferencesManager caches.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserSession {

    public static void setLoginState(Context context, boolean isLogin) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        String name = PreferencesManager.getPreferencesName(context);
        SharedPreferences.Editor editor = preferencesManager.getEditor(name);
        // Marks the file with 0 in loginStatusCache, then puts is_login on the shared editor. The
        // commit runs later on the manager's thread.
        preferencesManager.loginStatusCache.put(name, 0);
        preferencesManager.putValue(editor,"is_login", isLogin);
    }

    public static String getNickName(Context context) {
        PreferencesManager preferencesManager = PreferencesManager.getInstance(context);
        String name = PreferencesManager.getPreferencesName(context);
        // Reuses, or fills, the same SharedPreferences cache that getEditor uses. An unset
        // nickname reads as an empty string.
        SharedPreferences preferences = preferencesManager.preferencesCache.get(name);
        if (preferences == null) {
            preferences = preferencesManager.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            preferencesManager.preferencesCache.put(name, preferences);
        }
        return preferences.getString("user_nick_name", "");
    }
}
