/*
 * Handles a finished OSS object download for the word detail screen. The body is read in full,
 * passed through the decryptor and written to the target file, then decoded into the activity's
 * image view, which is made visible. On failure, or if an exception is thrown before the view
 * update, the error is logged and the image view is left as it was.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import learn.words.learn.english.simple.activity.WordDetailActivity;

public final class ImageDownloadListener implements OSSCompletedCallback {

    public final WordDetailActivity activity;
    /**
     * Destination chosen by the caller; opening it for output truncates any earlier contents.
     */
    public final File file;

    public ImageDownloadListener(WordDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        // The cast requires this callback to be registered for a get-object request.
        GetObjectResult fileAfterDownload = (GetObjectResult) result;
        Log.d("asyncGetObject", "DownloadSuccess");
        Log.d("Content-Length", "" + fileAfterDownload.getContentLength());
        try {
            FileOutputStream outputStream = new FileOutputStream(this.file);
            // The whole object is read and decrypted in one go; when decryption returns null, the
            // downloaded bytes are used for copying instead.
            byte[] raw = FileUtils.readAllBytes(fileAfterDownload.getObjectContent());
            byte[] buffer = ResponseDecryptor.decryptToBytes(raw);
            InputStream inputStream;
            if (buffer != null) {
                inputStream = new ByteArrayInputStream(buffer);
            } else {
                buffer = raw;
                inputStream = new ByteArrayInputStream(buffer);
            }

            // Streams the chosen bytes to the file in 2048-byte chunks until read returns -1 at
            // the end of the in-memory buffer.
            byte[] arr = new byte[2048];

            int length;
            while ((length = inputStream.read(arr)) != -1) {
                outputStream.write(arr, 0, length);
            }

            inputStream.close();
            outputStream.close();
            // Decodes from the same bytes that were written, so the shown image matches the saved
            // file; decodeByteArray returns null when the bytes are not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            activity.imageView.setImageBitmap(bitmap);
            activity.imageView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException exception, ServiceException exception2) {
        // Either argument may be null: the client exception covers local or network errors, while
        // the service exception carries the server's error details logged below.
        if (exception != null) {
            exception.printStackTrace();
        }

        if (exception2 != null) {
            Log.e("ErrorCode", exception2.getErrorCode());
            Log.e("RequestId", exception2.getRequestId());
            Log.e("HostId", exception2.getHostId());
            Log.e("RawMessage", exception2.getRawMessage());
        }
    }
}
