package app.dialog;

import osscredentials.ClientConfigProvider;
import osscredentials.ClientConfiguration;

public final class OssCredentialsProvider extends ClientConfigProvider {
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
    public final ClientConfiguration getConfiguration() {
        String str = securityToken;
        String str2 = expiration;
        String str3 = accessKey;
        String str4 = secretKey;
        return new ClientConfiguration(str3, str4, str, str2);
    }
}
