/*
 * Drains an InputStream into memory in 2048-byte chunks and decodes the bytes once as UTF-8. Both
 * entry points share this one read, and the finally block closes the stream even when a read
 * throws.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body's stream to the end as UTF-8 text (the token replies are JSON). The
 * stream is closed afterwards.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are collected before decoding, so a multi-byte character split across two
            // reads still decodes whole.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** The same read under the name TokenResponseCallback uses. */
    public static String readToString(InputStream in) throws IOException {
        return readString(in);
    }
}
