/*
 * Handles the result of an asynchronous OSS object download for a word picture. It stores the
 * picture in a local file and shows it in the owning WordDetailSheet. onSuccess reads the whole
 * object body and tries ResponseDecryptor on it. It then writes the chosen bytes to the file given
 * at construction and decodes those same bytes into the sheet's wordPicture. onFailure only logs.
 * The sheet passes the cache path it checked first, so once the file exists, a later opening of
 * the same word loads it with Glide instead of downloading it.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import app.prefs.FileUtils;
import app.prefs.ResponseDecryptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

public final class ImageDownloadCallback implements OSSCompletedCallback {
    public final WordDetailSheet owner;
    public final File file;

    public ImageDownloadCallback(WordDetailSheet wordSheetDialog, File file) {
        owner = wordSheetDialog;
        this.file = file;
    }

    @Override
    public final void onSuccess(OSSRequest objectRequest, OSSResult objectResult) {
        // WordDetailSheet issues a GetObjectRequest with this callback, and the SDK answers that
        // request with a GetObjectResult, so the cast matches.
        GetObjectResult getObjectResult = (GetObjectResult) objectResult;
        StringBuilder sb = new StringBuilder();
        sb.append("");

        Log.d("asyncGetObject", "DownloadSuccess");
        Log.d("Content-Length", sb.toString() + getObjectResult.getContentLength());
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(this.file);
            InputStream inputStream = getObjectResult.getObjectContent();
            // The file receives the decrypted bytes when decryption returns data; otherwise it
            // receives the original bytes read from the stream.
            byte[] encryptedBytes = FileUtils.readBytes(inputStream);
            byte[] decryptedBytes = ResponseDecryptor.decryptToBytes(encryptedBytes);
            InputStream sessionInputStream;
            if (decryptedBytes != null) {
                sessionInputStream = new ByteArrayInputStream(decryptedBytes);
            } else {
                decryptedBytes = encryptedBytes;
                sessionInputStream = new ByteArrayInputStream(encryptedBytes);
            }
            // The chosen bytes are copied in 2048-byte chunks until read() returns -1. For
            // example, a 5000-byte body is written as 2048, 2048 and 904 bytes.
            byte[] buffer = new byte[2048];
            while (true) {
                int read = sessionInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            sessionInputStream.close();
            fileOutputStream.close();
            // The shown bitmap is decoded from the bytes written to the file. Any exception while
            // writing or decoding is logged, and the picture is left as it was.
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decryptedBytes, 0, decryptedBytes.length);
            this.owner.wordPicture.setVisibility(View.VISIBLE);
            this.owner.wordPicture.setImageBitmap(decodeByteArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(OSSRequest objectRequest, ClientException clientException, ServiceException serviceException) {
        // The SDK reports local or network problems as ClientException and error responses from
        // the server as ServiceException, so either one may be null and each is checked.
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
