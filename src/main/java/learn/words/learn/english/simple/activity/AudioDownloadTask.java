/*
 * Downloads one object from the cloud storage bucket, writes it to targetFile, then posts a
 * follow-up task to the activity's UI thread. run builds a completion callback and a credential
 * provider, starts an asynchronous get through CloudDownloader and blocks until the request
 * finishes. The callback does the work on success: it reads the whole body, replaces it with
 * ResponseDecryptor's output when that is non-null, and streams the chosen bytes to the file. On
 * failure only logs are written and no UI task is posted. requestId is not read here; later code
 * reaches it through WordPlayerHolder.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;
import cloud.CloudDownloader;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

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
        // The file is fully written and closed before the UI task is posted, so the follow-up
        // never sees a partly written file.
        OSSCompletedCallback callback = new OSSCompletedCallback() {
            @Override
            public final void onSuccess(OSSRequest objectRequest, OSSResult objectResult) {
                GetObjectRequest getObjectRequest = (GetObjectRequest) objectRequest;
                GetObjectResult getObjectResult = (GetObjectResult) objectResult;
                Log.d("asyncGetObject", "DownloadSuccess");
                Log.d("Content-Length", String.valueOf(getObjectResult.getContentLength()));
                try {
                    // The file is opened, and so created or truncated, before the body is read; if
                    // reading, decrypting or writing then throws, the exception is printed and the
                    // UI task is never posted.
                    FileOutputStream outputStream = new FileOutputStream(targetFile);
                    // Use the decrypted bytes when available, else the raw response stream
                    byte[] raw = FileUtils.readAllBytes(getObjectResult.getObjectContent());
                    byte[] decrypted = ResponseDecryptor.decryptToBytes(raw);
                    InputStream inputStream = decrypted != null
                            ? new ByteArrayInputStream(decrypted)
                            : new ByteArrayInputStream(raw);
                    byte[] buffer = new byte[2048];

                    // Copies in 2048-byte chunks until read returns -1; a 5000-byte body is
                    // written as 2048, 2048 and then 904 bytes.
                    for (int bytesRead; (bytesRead = inputStream.read(buffer)) != -1; ) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    inputStream.close();
                    outputStream.close();
                    // If decryption returns null, the raw bytes are decoded instead.
                    if (decrypted == null) {
                        decrypted = raw;
                    }
                    BitmapFactory.decodeByteArray(
                            decrypted, 0, decrypted.length);
                    // Reached only when every step above succeeded.
                    activity.runOnUiThread(new VisibilityCheckTask(new WordPlayerHolder()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(OSSRequest objectRequest, ClientException clientException, ServiceException serviceException) {
                GetObjectRequest getObjectRequest = (GetObjectRequest) objectRequest;
                // Either exception may be null. The client one covers local or network errors, and
                // the service one carries the error code and ids from the storage server's
                // response.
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
        };
        // The token is built from the activity's fields each time the SDK asks for one, so it uses
        // whatever credentials the activity holds at that moment, not when this task was created.
        OSSFederationCredentialProvider provider = new OSSFederationCredentialProvider() {
            @Override
            public final OSSFederationToken getFederationToken() {
                LearnActivity learnActivity = activity;
                return new OSSFederationToken(
                        learnActivity.accessKey,
                        learnActivity.secretKey,
                        learnActivity.token,
                        learnActivity.expiration
                );
            }
        };

        // The bucket comes from CloudDownloader and the key from the constructor.
        GetObjectRequest getRequest = new GetObjectRequest(CloudDownloader.bucket(), this.objectKey);
        CloudDownloader downloader = new CloudDownloader(this.activity, provider);
        OSSAsyncTask task = downloader.asyncGetObject(getRequest, callback);
        try {
            // Blocks the calling thread until the request completes. getResult rethrows a client
            // or service failure, which is printed here as well as logged by onFailure.
            task.waitUntilFinished();
            task.getResult();
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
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
