package learn.words.learn.english.simple.activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import cloudcallbacks.DownloadCallback;
import cloudconfig.ClientConfigProvider;
import cloudconfig.ClientConfiguration;
import cloudobjects.GetObjectRequest;
import cloudobjects.GetObjectResult;
import cloudobjects.ObjectRequest;
import cloudobjects.ObjectResult;
import cloudstorage.ClientException;
import cloudstorage.ClientException2;
import cloudstorage.CloudDownloader;
import cloudtasks.DownloadTask;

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
    public final WordSingleActivity activity;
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


        // The activity's credential fields are read each time a configuration is requested, so the
        // values current at that moment are used.
        ClientConfigProvider credentialProvider = new ClientConfigProvider() {
            @Override
            public final ClientConfiguration getConfiguration() {
                return new ClientConfiguration(activity.accessKey, activity.secretKey, activity.token, activity.expiration);
            }
        };


        CloudDownloader downloader = new CloudDownloader(activity, credentialProvider);


        GetObjectRequest request = new GetObjectRequest(url);

        // The callback runs when the download completes. This thread meanwhile blocks in
        // task.await below.
        DownloadTask task = downloader.download(request,
                new DownloadCallback() {
                    @Override
                    public final void onSuccess(ObjectRequest request, ObjectResult result) {
                        GetObjectRequest getObjectRequest = (GetObjectRequest) request;
                        GetObjectResult getObjectResult = (GetObjectResult) result;
                        Log.d("asyncGetObject", "DownloadSuccess");
                        Log.d("Content-Length", "" + getObjectResult.contentLength);
                        try {

                            FileOutputStream fileOutputStream = new FileOutputStream(file);

                            // The whole body is read into memory and passed to ResponseDecryptor.
                            // The decrypted bytes, or the response stream when that result is
                            // null, are copied into file in 2 KB chunks.
                            byte[] source = FileUtils.readAllBytes(getObjectResult.content);
                            byte[] ns = ResponseDecryptor.decryptToBytes(source);

                            InputStream is;
                            if (ns != null) {
                                is = new ByteArrayInputStream(ns);
                            } else {
                                is = getObjectResult.content;
                            }

                            byte[] buffer = new byte[2048];
                            int bytes;

                            while ((bytes = is.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, bytes);
                            }
                            is.close();
                            fileOutputStream.close();


                            BitmapFactory.decodeByteArray(ns, 0, ns.length);
                            // This is posted only after both streams are closed, so the file is
                            // complete when the UI step runs.
                            activity.runOnUiThread(new ViewVisibilityCheckRunnable(ImageDownloadRunnable.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public final void onFailure(ObjectRequest request, ClientException clientException, ClientException2 serviceException) {
                        GetObjectRequest getObjectRequest = (GetObjectRequest) request;
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            Log.e("ErrorCode", serviceException.errorCode);
                            Log.e("RequestId", serviceException.requestId);
                            Log.e("HostId", serviceException.hostId);
                            Log.e("RawMessage", serviceException.rawMessage);
                        }
                    }
                });

        // Blocks this thread until the task ends. throwIfFailed rethrows a failure, which is then
        // logged here.
        try {
            task.await();
            task.throwIfFailed();
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ClientException2 e) {
            e.printStackTrace();
        }

    }
}
