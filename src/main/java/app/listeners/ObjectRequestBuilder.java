package app.listeners;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * Holds four strings and passes them to OSSFederationToken in the same order. Each call builds a
 * new configuration object.
 */
public final class ObjectRequestBuilder extends OSSFederationCredentialProvider {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;

    public ObjectRequestBuilder(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public final OSSFederationToken getFederationToken() {
        return new OSSFederationToken(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
    }
}
