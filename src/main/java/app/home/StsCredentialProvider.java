package app.home;

import credential.ClientConfigProvider;
import credential.ClientConfiguration;

/**
 * 用页面保存的访问参数提供下载客户端的配置
 */
public final class StsCredentialProvider extends ClientConfigProvider {

    public final BookListFragment fragment;

    public StsCredentialProvider(BookListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The fragment's fields are read on each call, not copied when the provider is built.
     */
    @Override
    public final ClientConfiguration getConfiguration() {
        return new ClientConfiguration(fragment.accessKey,
                fragment.secretKey, fragment.token, fragment.tokenExpiration);
    }
}
