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
        editor.commit();
    }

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

    public static void putLong2(Context context, String name, long value) {
        if (context == null) {
            return;
        }

        context.getSharedPreferences("diandu", Context.MODE_PRIVATE).edit().putLong(name, value).commit();
    }
}
