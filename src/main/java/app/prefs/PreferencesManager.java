/*
 * Process-wide holder of SharedPreferences files and their editors, keyed by file name, plus a
 * background HandlerThread. getEditor hands out one cached Editor per file. putValue writes a
 * typed value into that editor and posts the commit to the handler thread. UserSession reads and
 * writes the default package preferences through these caches. getInstance must be the entry
 * point, so that all callers share the same maps and editors.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Set;

public final class PreferencesManager {

    public final PrefsHandler handler;
    public static PreferencesManager instance;
    public final HashMap<String, SharedPreferences> preferencesCache;
    public final HashMap<String, SharedPreferences.Editor> editorCache;
    /**
     * Holds an Integer per file name. UserSession stores 0 for the default file whenever it sets
     * the login state.
     */
    public final HashMap<String, Integer> loginStatusCache;
    // Other names callers use for the same two maps.
    public final HashMap<String, SharedPreferences> cache;
    public final HashMap<String, Integer> modeMap;
    public final Context context;

    /**
     * Adds no message handling of its own and is used only to run posted Runnables on
     * prefs_thread.
     */
    public final static class PrefsHandler extends Handler {

        public PrefsHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    public PreferencesManager(Context context) {
        preferencesCache = new HashMap<>();
        editorCache = new HashMap<>();
        loginStatusCache = new HashMap<>();
        cache = preferencesCache;
        modeMap = loginStatusCache;
        // Keeps the application context, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        // Commits run one at a time, in the order they were posted, on this single thread.
        HandlerThread handlerThread = new HandlerThread("prefs_thread");
        handlerThread.start();
        handler = new PrefsHandler(handlerThread.getLooper());
    }

    public static PreferencesManager getInstance(Context context) {
        // Created on the first call with that call's context; later calls ignore their context
        // argument.
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public static String getPreferencesName(Context context) {
        // For example, package app.demo gives app.demo_preferences, which is the file name Android
        // uses for the default shared preferences.
        return context.getPackageName() + "_preferences";
    }

    // Other names callers use for getPreferencesName.
    public static String getPrefsName(Context context) {
        return getPreferencesName(context);
    }

    public static String PreferencesName(Context context) {
        return getPreferencesName(context);
    }

    public SharedPreferences.Editor getEditor(String preferencesName) {
        // The same Editor is returned on every call for a name, so puts from all callers collect
        // in it until a commit.
        SharedPreferences.Editor editor = editorCache.get(preferencesName);
        if (editor == null) {
            SharedPreferences preferences = preferencesCache.get(preferencesName);
            if (preferences == null) {
                preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
                preferencesCache.put(preferencesName, preferences);
            }
            editor = preferences.edit();
            editorCache.put(preferencesName, editor);
        }
        return editor;
    }

    public void putValue(SharedPreferences.Editor editor,String key, Object value) {
        int type;
        if (value instanceof Integer) {
            type = 1;
        } else if (value instanceof String) {
            type = 2;
        } else if (value instanceof Long) {
            type = 3;
        } else if (value instanceof Float) {
            type = 4;
        } else if (value instanceof Set) {
            type = 5;
        } else if (value instanceof Boolean) {
            type = 6;
        } else {
            type = 7;
        }
        // An Integer 5 becomes putInt(key, 5). Type 7 covers null and any other class: nothing is
        // put, but a commit is still posted.
        switch (type) {
            case 1:
                editor.putInt(key, (int) value);
                break;
            case 2:
                editor.putString(key, (String) value);
                break;
            case 3:
                editor.putLong(key, (long) value);
                break;
            case 4:
                editor.putFloat(key, (float) value);
                break;
            case 5:
                editor.putStringSet(key, (Set<String>) value);
                break;
            case 6:
                editor.putBoolean(key, (boolean) value);
                break;
        }
        // commit on the background handler thread
        CommitRunnable commitRunnable = new CommitRunnable(editor);
        // putValue returns before the commit runs, so the value is not yet saved when the caller
        // continues.
        handler.post(commitRunnable);

    }

}
