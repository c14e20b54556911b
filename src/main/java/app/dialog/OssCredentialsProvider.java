package app.dialog;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public final class OssCredentialsProvider extends OSSFederationCredentialProvider {
    public final String accessKey;
    public final String secretKey;
    public final String securityToken;
    public final String expiration;

    public OssCredentialsProvider(String ak, String sk, String token, String expirationTime) {
        accessKey = ak;
        secretKey = sk;
        securityToken = token;
        expiration = expirationTime;
    }

    /**
     * Passes the four stored values through unchanged, in the order access key, secret key, token,
     * expiration.
     */
    @Override
    public final OSSFederationToken getFederationToken() {
        String str = securityToken;
        String str2 = expiration;
        String str3 = accessKey;
        String str4 = secretKey;
        return new OSSFederationToken(str3, str4, str, str2);
    }
}
