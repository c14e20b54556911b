/*
 * Static helpers for the feedback chat: a per-install id kept in the "feedback" preferences, a
 * connectivity check, and conversion between MessageInfo lists and JSON arrays. toJsonArray and
 * parseMessages round-trip the four fields, with parsing filling defaults for missing keys.
 * Neither conversion throws on bad input: errors are printed and the partial or empty result is
 * returned.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrodex.about.feedback.user.MessageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Chat history of the feedback screens: the user id, the network check, and the JSON form of the
 * message list. The stored CHATDATA.txt and the server's replies use the same form, an array of
 * {"message", "time", "source", "read"} objects; a reply that names no source is from the server
 * (1) and unread.
 */
public final class ChatHistory {
    private static final String PREFS = "feedback";
    private static final String KEY_UID = "uid";

    private ChatHistory() {
    }

    /** This installation's feedback user id, made once and kept in preferences. */
    public static synchronized String getUid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        // The class-wide lock keeps two first calls from each making and storing a different id;
        // apply() writes to disk later, but the in-memory value is visible at once, so the next
        // call finds it.
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo gives null when no network is active, which counts as offline just
        // as a missing ConnectivityManager does.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static JSONArray toJsonArray(List messages) {
        JSONArray array = new JSONArray();
        if (messages == null) {
            return array;
        }
        for (Object item : messages) {
            // Every element must be a MessageInfo; any other type ends the loop with a
            // ClassCastException.
            MessageInfo message = (MessageInfo) item;
            JSONObject object = new JSONObject();
            try {
                object.put("message", message.getMessage());
                object.put("time", message.getTime());
                object.put("source", message.getSource());
                object.put("read", message.isRead());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An object whose put failed is still added, holding only the keys put before the
            // failure.
            array.put(object);
        }
        return array;
    }

    /** The messages of a JSON array in that form; text that is not such an array gives none. */
    public static ArrayList<MessageInfo> parseMessages(String json) {
        ArrayList<MessageInfo> messages = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return messages;
        }
        try {
            JSONArray array = new JSONArray(json.trim());
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects, such as a bare string or number, are skipped
                // rather than ending the parse.
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                MessageInfo message = new MessageInfo();
                message.setMessage(object.optString("message", ""));
                message.setTime(object.optString("time", ""));
                // Missing keys fall back to an empty message and time, source 1 and unread, so
                // {"message":"hi"} becomes an unread server message with an empty time.
                message.setSource(object.optInt("source", 1));
                message.setRead(object.optBoolean("read", false));
                messages.add(message);
            }
        } catch (JSONException e) {
            // Malformed text fails in the JSONArray constructor before any element is read, so the
            // list comes back empty.
            e.printStackTrace();
        }
        return messages;
    }
}
