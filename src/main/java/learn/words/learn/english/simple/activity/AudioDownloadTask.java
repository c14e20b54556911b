package learn.words.learn.english.simple.activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;

/**
 * Downloads objectKey using the activity's credentials, writes the bytes to targetFile, then posts
 * VisibilityCheckTask to the UI thread.
 */
public final class AudioDownloadTask implements Runnable {
    public final LearnActivity activity;

    public final String objectKey;

    public final File targetFile;

    public final int requestId;

    public AudioDownloadTask(int requestId, File targetFile, String objectKey, LearnActivity activity) {
        this.activity = activity;
        this.objectKey = objectKey;
        this.targetFile = targetFile;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // The first callback method writes the file; the second only logs the failure.
        l1.a_2 callback = new l1.a_2() {
            @Override
            public final void a(r1.d_2 objectRequest, r1.e_2 objectResult) {
                r1.b_2 getObjectRequest = (r1.b_2) objectRequest;
                r1.c_2 getObjectResult = (r1.c_2) objectResult;
                Log.d("asyncGetObject", "DownloadSuccess");
                Log.d("Content-Length", String.valueOf(getObjectResult.e));
                try {
                    FileOutputStream outputStream = new FileOutputStream(targetFile);
                    // Use the decrypted bytes when available, else the raw response stream
                    byte[] decrypted = ResponseDecryptor.decryptToBytes(
                            FileUtils.readAllBytes(getObjectResult.f));
                    InputStream inputStream = decrypted != null
                            ? new ByteArrayInputStream(decrypted)
                            : getObjectResult.f;
                    // Copies in 2048-byte chunks until read returns -1.
                    byte[] buffer = new byte[2048];

                    for (int bytesRead; (bytesRead = inputStream.read(buffer)) != -1; ) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    inputStream.close();
                    outputStream.close();
                    // If decryption returns null, reading its length throws, and the catch then
                    // skips the UI task.
                    BitmapFactory.decodeByteArray(
                            decrypted, 0, decrypted.length);
                    // Posted only after the file has been fully written and both streams are
                    // closed.
                    activity.runOnUiThread(new VisibilityCheckTask(new WordPlayerHolder()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void b(r1.d_2 objectRequest, k1.b_2 clientException, k1.d_2 serviceException) {
                r1.b_2 getObjectRequest = (r1.b_2) objectRequest;
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.d);
                    Log.e("RequestId", serviceException.e);
                    Log.e("HostId", serviceException.f);
                    Log.e("RawMessage", serviceException.g);
                }
            }
        };
        // The four credential fields are read from the activity each time this method is called,
        // not once when the task starts.
        n1.d_2 provider = new n1.d_2() {
            @Override
            public final n1.e_2 a() {
                LearnActivity learnActivity = activity;
                n1.e_2 configuration = new n1.e_2(
                        learnActivity.accessKey,
                        learnActivity.secretKey,
                        learnActivity.token,
                        learnActivity.expiration
                );
                return configuration;
            }
        };

        r1.b_2 getRequest = new r1.b_2(this.objectKey);
        k1.c_2 downloader = new k1.c_2(this.activity, provider);
        q1.g_2 task = downloader.a(getRequest, callback);
        // The same two exception types the failure callback receives are caught here and only
        // printed, so run never throws them.
        try {
            task.a();
            task.b();
        } catch (k1.b_2 e) {
            e.printStackTrace();
        } catch (k1.d_2 e) {
            e.printStackTrace();
        }
    }

    /**
     * Handed to VisibilityCheckTask once the file is written; it reaches this task, and through
     * it the activity and requestId.
     */
    public final class WordPlayerHolder {
        public final AudioDownloadTask task = AudioDownloadTask.this;
    }
}
