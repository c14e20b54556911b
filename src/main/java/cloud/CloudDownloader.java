/*
 * Builds an OSS client whose endpoint and connection options are read from ServerSetting once, at
 * construction, and wraps the SDK's asynchronous object read. A later change to the setting
 * reaches only clients built after it.
 */
package cloud;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.util.Collections;

import network.ServerSetting;

/**
 * The object-store client with the app's endpoint built in: callers give only a context and the
 * temporary credentials, and take the bucket from {@link #bucket()}. Both come from
 * {@link ServerSetting}. With the setting on, objects are asked for path-style, as
 * {@code <setting's origin>/<bucket>/<object key>}, whatever the host's name.
 */
public class CloudDownloader extends OSSClient {

    public CloudDownloader(Context context, OSSCredentialProvider credentialProvider) {
        // configuration() is static because it runs as an argument of the super call, before the
        // instance exists.
        super(context, ServerSetting.ossEndpoint(), credentialProvider, configuration());
    }

    /** The bucket every object of the app is read from. */
    public static String bucket() {
        return ServerSetting.bucket();
    }

    /** Starts the download of one object; the callback gets the result or the failure. */
    public OSSAsyncTask<GetObjectResult> download(GetObjectRequest request,
            OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        // Returns the SDK's task handle, so the caller can cancel the download or wait for it.
        return asyncGetObject(request, callback);
    }

    private static ClientConfiguration configuration() {
        ClientConfiguration configuration = ClientConfiguration.getDefaultConf();
        // Without the setting, the SDK's default configuration is used unchanged.
        if (ServerSetting.isSet()) {
            // The SDK takes a host outside its own domain for a CNAME and drops the bucket from
            // the path; listing the host as "no CNAME" with path style keeps host, port and bucket.
            configuration.setCustomCnameExcludeList(Collections.singletonList(ServerSetting.server().host()));
            configuration.setPathStyleAccessEnable(true);
        }
        return configuration;
    }
}
