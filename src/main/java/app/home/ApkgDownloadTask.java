/*
 * Downloads a deck file from a URL into importWord.apkg in the app's files directory, then asks
 * the host HomeFragment to import it. Progress is reported only through the fragment's uiHandler:
 * the loading dialog is shown once the server answers, and it is dismissed on success or on any
 * error. Any exception ends the task before the import. A status other than 200 counts as an
 * error. The fragment must still be attached, because getActivity() is dereferenced first.
 */
package app.home;

import android.accounts.NetworkErrorException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

    /**
     * APKG下载任务
     */
    public final class ApkgDownloadTask implements Runnable {
        public final HomeFragment host;
        public final String url;

        public ApkgDownloadTask(HomeFragment host, String url) {
            this.host = host;
            this.url = url;
        }

        @Override
        public final void run() {
            final HomeFragment fragment = host;
            final String downloadUrl = url;

            // The path is fixed, so each download overwrites the file from the previous one.
            final File file = new File(fragment.getActivity().getFilesDir().getAbsolutePath() + "/importWord.apkg");
            // Empties any earlier file before the download. An IOException here is only logged,
            // and the download still goes ahead.
            try {
                final FileWriter contents = new FileWriter(file);
                contents.write("");
                contents.flush();
                contents.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpURLConnection conn = null;
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                URL url = new URL(downloadUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Both timeouts are in milliseconds.
                conn.setReadTimeout(60000); // 60s读取超时
                conn.setConnectTimeout(60000); // 60s连接超时

                final int responseCode = conn.getResponseCode();
                // Only 200 is accepted, so codes such as 206 or 304 also abort the download
                // through the catch block.
                if (responseCode != HttpURLConnection.HTTP_OK)
                    throw new NetworkErrorException("response status is " + responseCode);

                // The dialog is shown only after a response arrives, so a connect failure or a
                // timeout never shows it.
                fragment.uiHandler.sendEmptyMessage(HomeFragment.SHOW_LOADING_DIALOG);

                final InputStream inPutStream = conn.getInputStream();
                // Copies the body in chunks of up to 2048 bytes until read returns -1 at end of
                // stream.
                final byte[] getData = new byte[2048];
                int len;
                while ((len = inPutStream.read(getData)) != -1) {
                    fos.write(getData, 0, len);
                }
                inPutStream.close();
                fos.close();
                conn.disconnect();

                fragment.uiHandler.sendEmptyMessage(HomeFragment.DISMISS_LOADING_DIALOG);
            } catch (Exception e) {
                e.printStackTrace();
                fragment.uiHandler.sendEmptyMessage(HomeFragment.DISMISS_LOADING_DIALOG);
                return;
            } finally {
                // Runs on both paths, so on success the connection is disconnected a second time.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // This send runs after the finally block as well, so the handler gets message 5 twice
            // on success, and a failure sends it once and returns.
            fragment.uiHandler.sendEmptyMessage(HomeFragment.DISMISS_LOADING_DIALOG);

            // An IOException from the import is only logged.
            try {
                // The import runs only after a successful download and reads what the file holds.
                fragment.importAnkiDeck();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
