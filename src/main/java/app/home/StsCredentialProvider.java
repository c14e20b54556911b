/*
 * Gives the object-storage SDK a token built from the fragment's accessKey, secretKey, token and
 * tokenExpiration. The fields are read again on every call, so newer values set on the fragment
 * are picked up.
 */
package app.home;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 用页面保存的访问参数提供下载客户端的配置
 */
public final class StsCredentialProvider extends OSSFederationCredentialProvider {

    public final HomeFragment fragment;

    public StsCredentialProvider(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final OSSFederationToken getFederationToken() {
        return new OSSFederationToken(fragment.accessKey,
                fragment.secretKey, fragment.token, fragment.tokenExpiration);
    }
}
