/*
 * Reads and writes whole text files as UTF-8 under a per-product directory in the app's private
 * files area. getDirectory gives the path, createFile makes sure a file exists, readFile returns
 * all of its content and writeFile overwrites it. Every other method takes a directory string, so
 * callers pass along what getDirectory returned. IOExceptions are printed and swallowed, so no
 * method throws them.
 */
package storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the feedback chat history (CHATDATA.txt), in a directory per product name under the
 * app's files directory. Failures are logged and read as empty text.
 */
public final class ChatFileStore {
    private ChatFileStore() {
    }

    /** The product's directory, created if missing. */
    public static String getDirectory(Context context, String productName) {
        // A null productName falls back to a directory named FeedBack.
        File dir = new File(context.getFilesDir(), productName == null ? "FeedBack" : productName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Makes an empty file if none exists yet. */
    public static void createFile(String directory, String fileName) {
        File file = new File(directory, fileName);
        try {
            if (!file.exists()) {
                // Parent directories are made first because createNewFile fails when they are
                // missing.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's UTF-8 text, or "" when it is missing or unreadable. */
    public static String readFile(String directory, String fileName) {
        File file = new File(directory, fileName);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1; a 10000-byte file takes reads of 4096,
            // 4096 and 1808 bytes, then the final -1.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Replaces the file's content with text. */
    public static void writeFile(String text, String directory, String fileName) {
        File file = new File(directory, fileName);
        file.getParentFile().mkdirs();
        // append false truncates the file when it opens, so the new text replaces the old instead
        // of extending it.
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
