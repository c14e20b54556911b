/*
 * Supplies the OSS client with fixed temporary credentials: the access key, secret key, security
 * token and expiration given to the constructor, which WordDetailSheet reads from preferences.
 * Each getFederationToken() call builds a new OSSFederationToken from the same four values, so
 * nothing is refreshed here.
 */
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

    @Override
    public final OSSFederationToken getFederationToken() {
        String str = securityToken;
        String expirationTime = expiration;
        String ak = accessKey;
        String sk = secretKey;
        return new OSSFederationToken(ak, sk, str, expirationTime);
    }
}
