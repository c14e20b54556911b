/*
 * Receives the result of an asynchronous OSS object download and saves the object as a zip in the
 * app's private files directory. It then unpacks the zip there and hands the outcome to a
 * background import task. onSuccess buffers the whole download in memory and tries to decrypt it.
 * When decryption returns null it uses the raw bytes instead, so both encrypted and plain archives
 * reach the disk. HomeFragment supplies the Context and receives the reset day counter; the
 * version name and code are only passed through to WordImportTask.
 */
package app.home;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

public final class DownloadCallback implements OSSCompletedCallback {

    public final HomeFragment updater;
    public final String versionName;
    public final String versionCode;

    public DownloadCallback(HomeFragment updater, String versionName, String versionCode) {
        this.updater = updater;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // The cast depends on this callback being registered for a get-object request, and it sits
        // outside the try block below.
        GetObjectResult getResult = (GetObjectResult) result;
        Log.d("asyncGetObject", "DownloadSuccess");
        Log.d("Content-Length", String.valueOf(getResult.getContentLength()));
        // The archive always gets the same fixed name, so each download overwrites the previous
        // file.
        String filePath = updater.getContext().getFilesDir().getAbsolutePath() + "/newword.zip";
        File file = new File(filePath);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            InputStream inputStream = null;

            // The whole object is read into memory first because the decryptor takes a byte array
            // rather than a stream.
            byte[] encryptedBytes = FileUtils.readAllBytes(getResult.getObjectContent());
            byte[] decryptedBytes = ResponseDecryptor.decryptToBytes(encryptedBytes);

            // A null result from the decryptor is treated as "not encrypted", and the downloaded
            // bytes are written unchanged.
            if (decryptedBytes != null) {
                inputStream = new ByteArrayInputStream(decryptedBytes);
            } else {
                inputStream = new ByteArrayInputStream(encryptedBytes);
            }

            int len;
            byte[] buffer = new byte[2048];
            // Copies in 2048-byte chunks; a 5000-byte archive takes three writes of 2048, 2048 and
            // 904 bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            inputStream.close();
            fileOutputStream.close();
            String zipFilePath = file.getAbsolutePath();
            // The day counter is reset to 1 before the new word data is imported.
            updater.currentDay = 1;
            // Extracts into the root of the files directory. The success flag is forwarded, not
            // checked here, so the import task starts even after a failed unzip and handles that
            // case itself.
            boolean isSuccess = FileUtils.unzipFile(zipFilePath, updater.getContext().getFilesDir().getAbsolutePath());
            // The import runs on its own new thread rather than on the callback thread.
            Thread importTask = new Thread(new WordImportTask(updater, isSuccess, versionName, versionCode));
            importTask.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(OSSRequest request,
            ClientException clientException, ServiceException serviceException) {
        // Either exception may be null, so each one is checked before use; service errors are
        // logged field by field under separate tags.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
        }
    }
}
