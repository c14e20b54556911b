/*
 * Static helper that turns a JSON string into a single Base64 line over its UTF-8 bytes.
 */
package util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a feedback request body before it is posted: the UTF-8 bytes of the JSON in Base64
 * (no line breaks). A server decodes the body with Base64 and reads UTF-8 JSON.
 */
public final class PayloadCodec {
    private PayloadCodec() {
    }

    /** Null stays null, which makes the caller drop the request. */
    public static String encode(String json) {
        if (json == null) {
            return null;
        }
        // NO_WRAP leaves out the newlines that Base64.DEFAULT inserts every 76 characters; "{}"
        // encodes to "e30=".
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
