/*
 * Streams a zip archive entry by entry into a destination directory, creating directories as the
 * entries need them. The archive path is fixed at construction; each extract call rereads it and
 * overwrites files of the same name. An entry that resolves outside the destination aborts the
 * whole extraction with an IOException, and entries already written stay in place.
 */
package zip;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip file (a downloaded book's newword.zip, an imported .apkg) into a directory,
 * keeping the entries' relative paths. FileUtils.unzipFile treats any exception as failure.
 */
public final class ZipExtractor {

    private final String zipFilePath;

    public ZipExtractor(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public void extract(String destDirPath) throws IOException {
        File destDir = new File(destDirPath);
        // The trailing separator makes the prefix test exact: with destination /d, an entry
        // resolving to /d2/x does not start with "/d/" and is refused.
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // An entry may not point outside the destination (e.g. "../x").
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("Entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    // Parents are created even when no directory entry comes before a file, since
                    // an archive need not list its directories.
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(zipInputStream, out, buffer);
                }
                zipInputStream.closeEntry();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int len;
        // ZipInputStream.read returns -1 at the end of the current entry, so the loop stops at
        // each entry's end; the one buffer is reused across entries.
        while ((len = in.read(buffer)) > 0) {
            out.write(buffer, 0, len);
        }
    }
}
