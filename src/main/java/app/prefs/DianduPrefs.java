/*
 * Static helpers that read and write single int, String, boolean and long values in the private
 * SharedPreferences file named "diandu". Every writer commits synchronously, so it blocks the
 * calling thread until the write finishes. Every method first checks the context: with null,
 * writes are skipped and reads fall back to their default. Argument order differs between methods,
 * and putInt and getInt2 take the value before the context.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class DianduPrefs {

    public static void putInt(int param, Context context, String name) {
        if (context == null) {
            return;
        }

        SharedPreferences settings = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(name, param);
        // commit() writes the file before returning, unlike apply(), and its success result is
        // discarded.
        editor.commit();
    }

    /**
     * Returns defaultValue both when the key is absent and when context is null. A key stored
     * under a different type makes getInt throw ClassCastException.
     */
    public static int getInt2(int defaultValue, Context context, String name) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences settings = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        return settings.getInt(name, defaultValue);
    }

    public static void putString(Context context, String name, String param) {
        if (context == null) {
            return;
        }

        SharedPreferences settings = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, param);
        editor.commit();
    }

    /**
     * A null context and a missing key both give an empty string, so callers cannot tell a missing
     * key from one stored as an empty string.
     */
    public static String getString2(Context context, String name) {
        if (context == null) {
            return "";
        }

        SharedPreferences settings = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        return settings.getString(name, "");
    }

    public static void putBoolean(Context context, String name, boolean value) {
        if (context == null) {
            return;
        }

        SharedPreferences settings = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public static boolean getBoolean2(Context context, String name, boolean defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        SharedPreferences settings = context.getSharedPreferences("diandu", Context.MODE_PRIVATE);
        return settings.getBoolean(name, defaultValue);
    }

    /**
     * Follows the same null-context rule as the other writers, with edit, put and commit chained
     * in one expression.
     */
    public static void putLong2(Context context, String name, long value) {
        if (context == null) {
            return;
        }

        context.getSharedPreferences("diandu", Context.MODE_PRIVATE).edit().putLong(name, value).commit();
    }

    // The other names callers use for the same "diandu" values: getInt/getString/getBoolean read
    // as getInt2/getString2/getBoolean2, putInt2/putBoolean2/putLong write as putInt/putBoolean/
    // putLong2, each with the same argument order.
    public static int getInt(int defaultValue, Context context, String name) {
        return getInt2(defaultValue, context, name);
    }

    public static String getString(Context context, String name) {
        return getString2(context, name);
    }

    public static boolean getBoolean(Context context, String name, boolean defaultValue) {
        return getBoolean2(context, name, defaultValue);
    }

    public static void putInt2(int param, Context context, String name) {
        putInt(param, context, name);
    }

    public static void putBoolean2(Context context, String name, boolean value) {
        putBoolean(context, name, value);
    }

    public static void putLong(Context context, String name, long value) {
        putLong2(context, name, value);
    }
}
