/*
 * Redirects requests by one system property: server() parses it, url() swaps a URL's origin,
 * ossEndpoint() and bucket() derive the object-store settings, and RewriteInterceptor applies
 * url() to each request. Everything goes through server(), so a value that cannot be parsed
 * behaves exactly like an unset one.
 */
package network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one switch that points the app at a stand-in server on this machine: the Java system
 * property {@value #PROPERTY}, e.g. {@code -Dwordapp.server=http://127.0.0.1:8080}.
 *
 * <p>Unset (or empty), every address stays as the code writes it. Set, every request to any host
 * goes to the setting's scheme, host and port instead; the path and query stay. The object store
 * follows it too: the endpoint becomes the setting's origin, and the bucket its first path segment
 * (e.g. {@code http://127.0.0.1:8080/mybucket}), or {@link #DEFAULT_BUCKET} without one.
 *
 * <p>The property is read on every use, so a test may set or clear it at any time.
 */
public final class ServerSetting {

    public static final String PROPERTY = "wordapp.server";

    // No endpoint or bucket is named anywhere in the code, so these are plain placeholders.
    public static final String DEFAULT_OSS_ENDPOINT = "https://oss.wordapp.example";
    public static final String DEFAULT_BUCKET = "wordapp";

    private ServerSetting() {
    }

    /** The stand-in server's URL, or null when the setting is unset or unreadable. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        // Surrounding whitespace is trimmed first; HttpUrl.parse returns null for anything that is
        // not an http or https URL, which callers treat as unset.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    public static boolean isSet() {
        return server() != null;
    }

    /** The url with its scheme, host and port replaced by the setting's; unchanged when unset. */
    public static HttpUrl url(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || url == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /** The same for URLs the code builds as strings (MediaPlayer, feedback pages). */
    public static String url(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // A string HttpUrl cannot parse, such as a relative path, comes back untouched even while
        // the setting is on.
        if (parsed == null || !isSet()) {
            return url;
        }
        return url(parsed).toString();
    }

    /** The object store endpoint: the setting's origin, or the placeholder when unset. */
    public static String ossEndpoint() {
        HttpUrl server = server();
        if (server == null) {
            return DEFAULT_OSS_ENDPOINT;
        }
        return server.scheme() + "://" + server.host() + ":" + server.port();
    }

    /** The bucket: the setting's first path segment, or the placeholder. */
    public static String bucket() {
        HttpUrl server = server();
        if (server != null && !server.pathSegments().get(0).isEmpty()) {
            return server.pathSegments().get(0);
        }
        return DEFAULT_BUCKET;
    }

    /** Applies the setting to every request of a client it is added to. */
    public static final class RewriteInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl target = url(request.url());
            // url(HttpUrl) returns the very same object when the setting is off, so this identity
            // check forwards the request unchanged; when on, a new URL is built and the request
            // rebuilt even if the origin already matched.
            if (target == request.url()) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().url(target).build());
        }
    }
}
