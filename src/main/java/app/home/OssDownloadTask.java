/*
 * Downloads one object from the bucket given by CloudDownloader.bucket() using the temporary
 * credentials passed in, and writes it to targetFile. run builds a credential provider that
 * returns those values and starts the asynchronous download. It then blocks on waitUntilFinished,
 * so it has to run off the main thread. On success the body is read in full, passed through
 * ResponseDecryptor and written out, and owner.handler gets a message carrying messageWhat. On
 * failure the errors are only logged.
 */
package app.home;

import android.os.Message;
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
import cloud.CloudDownloader;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

/**
 * Downloads one object with the given credentials, writes it to targetFile and notifies
 * owner.handler. run blocks its thread until the download finishes.
 */
public final class OssDownloadTask implements Runnable {
    /**
     * Gets the completion message through its handler field, and its context is used to build the
     * downloader.
     */
    public final WordExerciseFragment owner;
    /**
     * The four credential parts are returned unchanged by the provider each time the SDK asks for
     * a token.
     */
    public final String accessKeyId;
    public final String accessKeySecret;
    public final String securityToken;
    public final String expiration;
    /**
     * Key of the object inside the bucket.
     */
    public final String objectKey;
    /**
     * Destination file. It is overwritten on success and deleted when writing fails.
     */
    public final File targetFile;
    /**
     * The handler finds this value in the message's arg1, which lets one handler tell several
     * downloads apart.
     */
    public final int messageWhat;

    public OssDownloadTask(WordExerciseFragment owner,
                           String accessKeyId,
                           String accessKeySecret,
                           String securityToken,
                           String expiration,
                           String objectKey,
                           File targetFile,
                           int messageWhat) {
        this.owner = owner;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
        this.objectKey = objectKey;
        this.targetFile = targetFile;
        this.messageWhat = messageWhat;
    }

    @Override
    public final void run() {
        // The SDK gets the values this task captured, not fields read from another object.
        OSSFederationCredentialProvider configProvider = new OSSFederationCredentialProvider() {
            @Override
            public final OSSFederationToken getFederationToken() {
                return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
            }
        };
        CloudDownloader downloader = new CloudDownloader(this.owner.getContext(), configProvider);
        GetObjectRequest request = new GetObjectRequest(CloudDownloader.bucket(), objectKey);
        OSSAsyncTask downloadTask = downloader.download(request, new OSSCompletedCallback() {
            @Override
            public final void onSuccess(OSSRequest request, OSSResult result) {
                GetObjectRequest getObjectRequest = (GetObjectRequest) request;
                GetObjectResult getObjectResult = (GetObjectResult) result;
                try {
                    // The output stream is opened before reading, so the file is already truncated
                    // if the read or the decryption throws. The catch then deletes it.
                    FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
                    InputStream wrappedStream = getObjectResult.getObjectContent();
                    // The whole body is held in memory first, because decryptToBytes works on a
                    // byte array.
                    byte[] allBytes = FileUtils.readAllBytes(wrappedStream);
                    byte[] decryptedBytes = ResponseDecryptor.decryptToBytes(allBytes);
                    InputStream inputStream = new ByteArrayInputStream(allBytes);
                    byte[] raw = decryptedBytes;
                    // Decrypted bytes replace the downloaded bytes as the copy source only when
                    // decryptToBytes returns non-null.
                    if (decryptedBytes != null) {
                        inputStream = new ByteArrayInputStream(raw);
                    }
                    // Copies in 2048-byte chunks until read returns -1.
                    byte[] buffer = new byte[2048];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(buffer, 0, read);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // A partial file would pass for the picture; as after a failed download, no
                    // message is sent.
                    targetFile.delete();
                    return;
                }
                // Sent once the file is written. messageWhat goes in arg1, while what stays 0.
                Message message = new Message();
                message.arg1 = messageWhat;
                owner.handler.sendMessage(message);
            }

            // A failure is only logged. No message is posted to handler.
            @Override
            public final void onFailure(OSSRequest objectRequest,
                          ClientException clientException,
                          ServiceException serviceException) {
                GetObjectRequest oss_request = (GetObjectRequest) objectRequest;
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // Each field of the service error is logged under its own tag.
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
        try {
            // Blocks until a callback has run. getResult rethrows a client or service failure,
            // which is only printed here.
            downloadTask.waitUntilFinished();
            downloadTask.getResult();
        } catch (ClientException exception) {
            exception.printStackTrace();
        } catch (ServiceException exception2) {
            exception2.printStackTrace();
        }
    }
}
