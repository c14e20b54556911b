/*
 * Wraps one shared Gson instance for text and tree conversions, with two cleaning steps before
 * parsing: decode turns stored word data into JSON text, and normalize tidies a line read from a
 * file.
 */
package json;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Gson helpers for the word data the app stores as JSON text (the data column of the word tables
 * and of LocalWordBook). Readers call fromJson(toJson(data), C.class) or
 * fromJson(decode(data), C.class) on that text, writers toJson(bean).
 */
public final class JsonHelper {

    private static final Gson GSON = new Gson();

    /** A String is taken as JSON text already and passes unchanged; any other object is serialised. */
    public static String toJson(Object obj) {
        // toJson("abc") therefore returns abc as it is, not the quoted JSON string.
        if (obj instanceof String) {
            return (String) obj;
        }
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * The stored word data as JSON text. Rows hold JSON (the import decodes the Base64 of word.db
     * before it inserts); a value still in Base64 is decoded here.
     */
    public static String decode(String data) {
        if (data == null) {
            return null;
        }
        String text = data.trim();
        // A value starting with { or [ counts as JSON. It is returned untrimmed, as is an empty or
        // blank value.
        if (text.isEmpty() || text.startsWith("{") || text.startsWith("[")) {
            return data;
        }
        // Android's Base64.decode throws IllegalArgumentException on bad input, and the bytes
        // become a String in the platform charset, which on Android is UTF-8.
        return new String(Base64.decode(text, Base64.DEFAULT));
    }

    /** Strips a byte-order mark and surrounding blanks from a line of JSON read from a file. */
    public static String normalize(String json) {
        if (json == null) {
            return null;
        }
        if (json.startsWith("\uFEFF")) {
            json = json.substring(1);
        }
        return json.trim();
    }

    public static JsonObject parseObject(String json) {
        // getAsJsonObject throws IllegalStateException when the text holds an array or a primitive
        // instead of an object.
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static <T> T toJavaObject(JsonElement json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
