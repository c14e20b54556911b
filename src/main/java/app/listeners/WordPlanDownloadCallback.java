/*
 * Completes the OSS object download started for WordPlanSettingActivity. On success the body is
 * read fully into memory, decrypted by ResponseDecryptor when that yields bytes, written to a file
 * and unzipped, and the unzip result goes to a new thread running WordPlanImportTask. On failure
 * the client and service errors are only logged.
 */
package app.listeners;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import learn.words.learn.english.simple.activity.WordPlanSettingActivity;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * Saves the downloaded archive as newword.zip in the files dir, unzips it there, then passes the
 * result to WordPlanImportTask.
 */
public final class WordPlanDownloadCallback implements OSSCompletedCallback {
    public final WordPlanSettingActivity activity;

    public WordPlanDownloadCallback(WordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(OSSRequest objectRequest, OSSResult objectResult) {
        GetObjectResult getObjectResult = (GetObjectResult) objectResult;
        Log.d("asyncGetObject", "DownloadSuccess");
        Log.d("Content-Length", "" + getObjectResult.getContentLength());
        WordPlanSettingActivity settingActivity = activity;
        File file = new File(settingActivity.getFilesDir().getAbsolutePath() + "/newword.zip");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] rawBytes = FileUtils.readAllBytes(getObjectResult.getObjectContent());
            byte[] decryptedBytes = ResponseDecryptor.decryptToBytes(rawBytes);
            InputStream inputStream;
            // A null result from decryptToBytes falls back to the raw bytes, so an archive that is
            // not decrypted is written as received.
            if (decryptedBytes != null) {
                inputStream = new ByteArrayInputStream(decryptedBytes);
            } else {
                inputStream = new ByteArrayInputStream(rawBytes);
            }
            byte[] buffer = new byte[2048];
            // Copies 2048 bytes at a time and leaves only through the return at end of stream;
            // 5000 bytes take three reads of 2048, 2048 and 904.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    inputStream.close();
                    fileOutputStream.close();
                    // Both streams are closed first so the zip on disk is complete before
                    // unzipFile reads it.
                    boolean unzipped = FileUtils.unzipFile(file.getAbsolutePath(), settingActivity.getFilesDir().getAbsolutePath());
                    // Import runs on its own thread and is told whether unzipping succeeded.
                    new Thread(new WordPlanImportTask(settingActivity, unzipped)).start();
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any read, decrypt, write or unzip exception is printed, and the import thread is not
            // started.
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(OSSRequest objectRequest, ClientException clientException, ServiceException clientException2) {
        // Either exception may be null: ClientException covers local or network errors,
        // ServiceException an error reply from the service with its code and IDs.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (clientException2 != null) {
            Log.e("ErrorCode", clientException2.getErrorCode());
            Log.e("RequestId", clientException2.getRequestId());
            Log.e("HostId", clientException2.getHostId());
            Log.e("RawMessage", clientException2.getRawMessage());
        }
    }
}
