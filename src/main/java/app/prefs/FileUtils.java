/*
 * File helpers for three jobs: depth-first deletion of a file or directory tree, reading an
 * InputStream into a byte array, and extracting a zip archive with ZipExtractor. On failure the
 * extraction removes the destination, and on success it removes the archive.
 */
package app.prefs;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import zip.ZipExtractor;

public final class FileUtils {
    /**
     * 迭代删除文件夹
     *
     * @param dirFile 删除文件夹所在的路径
     */
    public static void deleteRecursively(File dirFile) {
        if (dirFile.exists() == true) {
            if (dirFile.isFile()) {
                dirFile.delete();
            } else if (dirFile.isDirectory()) {
                // Children go first because File.delete removes a directory only when it is empty.
                File[] files = dirFile.listFiles();
                for (File file : files) {
                    deleteRecursively(file);
                }
                dirFile.delete();
            }
        } else {
            System.out.println("所删除的文件不存在");
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int len = -1;
        // Reads up to 100 bytes per call and stops when read returns -1 at end of stream, or 0.
        // The stream stays open for the caller to close.
        while ((len = inputStream.read(buffer, 0, 100)) > 0) {
            byteArrayOutputStream.write(buffer, 0, len);
        }
        return byteArrayOutputStream.toByteArray();
    }

    // Another name callers use for readAllBytes.
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        return readAllBytes(inputStream);
    }

    public static boolean unzipFile(String zipFilePath, String descFilePath) {
        File dirFile = new File(descFilePath);
        if (!dirFile.exists()) {
            // mkdir creates only the last path element, so the parent of descFilePath must already
            // exist.
            dirFile.mkdir();
        }

        ZipExtractor zipExtractor = new ZipExtractor(zipFilePath);
        try {
            zipExtractor.extract(descFilePath);
        } catch (Exception e) {
            Log.d("csc", "unZipFolder: " + e.getMessage() + "?" + zipFilePath);
            Log.i("error", e.getMessage() + "?" + zipFilePath);
            // On any extraction failure the whole destination directory is removed, including
            // files that were there before the call. The method then returns false and keeps the
            // zip.
            File dirFile2 = new File(descFilePath);
            if (dirFile2.exists()) {
                deleteRecursively(dirFile2);
            }
            return false;
        }
        File file = new File(zipFilePath);
        // The source archive is deleted only after a successful extraction.
        file.delete();
        return true;

    }
}
