package app.listeners;

import app.config.ClientConfigProvider;
import app.config.ClientConfiguration;

public final class UploadRequestBuilder extends ClientConfigProvider {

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
    public final ClientConfiguration getConfiguration() {
        // A new configuration is built on every call from the four values fixed at construction,
        // in the order bucket, key, path, content type.
        return new ClientConfiguration(bucket, objectKey, filePath, contentType);
    }
}
