/*
 * Credential provider for the OSS client. Each token request builds a new OSSFederationToken from
 * the four strings captured at construction, passed in the order bucket, object key, file path,
 * content type.
 */
package app.listeners;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public final class UploadRequestBuilder extends OSSFederationCredentialProvider {

    public final String contentType;
    public final String filePath;
    public final String objectKey;
    public final String bucket;

    public UploadRequestBuilder(String bucket, String objectKey, String filePath, String contentType) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    @Override
    public final OSSFederationToken getFederationToken() {
        return new OSSFederationToken(bucket, objectKey, filePath, contentType);
    }
}
