/*
 * Runs on a worker thread and fetches one object from cloud storage using the activity's temporary
 * credentials. It builds a credential provider, wraps it in CloudDownloader and issues a
 * GetObjectRequest for url in CloudDownloader.bucket(). It then blocks until the task ends. The
 * success callback writes the body to file and notifies the UI thread; the failure callback only
 * logs and posts nothing.
 */
package learn.words.learn.english.simple.activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import cloud.CloudDownloader;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;

/**
 * Downloads one object at url into file, using the activity's credential fields. When the file is
 * written, it posts ViewVisibilityCheckRunnable to the UI thread.
 */
public final class ImageDownloadRunnable implements Runnable {
    /**
     * Supplies accessKey, secretKey, token and expiration, and is the target of the UI post.
     */
    public final WordSingleActivity activity;
    /**
     * Passed as the object key of the GetObjectRequest, inside the downloader's bucket.
     */
    public final String url;
    public final File file;

    public final int index;

    public ImageDownloadRunnable(WordSingleActivity activity, String url, File file, int index) {
        this.activity = activity;
        this.url = url;
        this.file = file;
        this.index = index;
    }

    @Override
    public final void run() {


        // The token is built from the activity's fields when the SDK asks for it, so it uses the
        // values the activity holds at that time.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public final OSSFederationToken getFederationToken() {
                return new OSSFederationToken(activity.accessKey, activity.secretKey, activity.token, activity.expiration);
            }
        };


        // Each runnable creates its own downloader, so no client is shared between downloads here.
        CloudDownloader downloader = new CloudDownloader(activity, credentialProvider);


        GetObjectRequest request = new GetObjectRequest(CloudDownloader.bucket(), url);

        // The callback runs when the download completes. This thread meanwhile blocks in
        // task.waitUntilFinished below.
        OSSAsyncTask task = downloader.download(request,
                new OSSCompletedCallback() {
                    @Override
                    public final void onSuccess(OSSRequest request, OSSResult result) {
                        GetObjectRequest getObjectRequest = (GetObjectRequest) request;
                        GetObjectResult getObjectResult = (GetObjectResult) result;
                        Log.d("asyncGetObject", "DownloadSuccess");
                        Log.d("Content-Length", "" + getObjectResult.getContentLength());
                        try {

                            // The file is opened, which creates or empties it, before the body is
                            // read. An error after this point therefore leaves an empty or partial
                            // file.
                            FileOutputStream fileOutputStream = new FileOutputStream(file);

                            // The whole body is read into memory and passed to ResponseDecryptor.
                            // The decrypted bytes, or the original body when that result is
                            // null, are copied into file in 2 KB chunks.
                            byte[] source = FileUtils.readAllBytes(getObjectResult.getObjectContent());
                            byte[] ns = ResponseDecryptor.decryptToBytes(source);

                            InputStream is;
                            if (ns != null) {
                                is = new ByteArrayInputStream(ns);
                            } else {
                                is = new ByteArrayInputStream(source);
                            }

                            // Example: a 5000-byte result is written as 2048, 2048 and then 904
                            // bytes.
                            byte[] buffer = new byte[2048];
                            int bytes;

                            while ((bytes = is.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, bytes);
                            }
                            is.close();
                            fileOutputStream.close();


                            if (ns != null) {
                                BitmapFactory.decodeByteArray(ns, 0, ns.length);
                            }
                            // This is posted only after both streams are closed, so the file is
                            // complete when ViewVisibilityCheckRunnable runs. Any exception above
                            // skips the post.
                            activity.runOnUiThread(new ViewVisibilityCheckRunnable(ImageDownloadRunnable.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                        GetObjectRequest getObjectRequest = (GetObjectRequest) request;
                        // Either exception can be null, so each one is checked before logging.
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
                });

        // Blocks this thread until the task ends. getResult rethrows a failure, which is then
        // logged here.
        try {
            task.waitUntilFinished();
            task.getResult();
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }

    }
}
