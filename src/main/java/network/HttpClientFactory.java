/*
 * Builds one lazily created OkHttpClient that every caller shares, with 20-second connect, write
 * and read timeouts. Each request first passes RewriteInterceptor, which may move it to the
 * configured server, then LogInterceptor, which logs it. HeaderInterceptor is added as a network
 * interceptor, so it sees the final request just before it is sent. The connectivity check used by
 * CacheControlInterceptor reads MyApplication.instance rather than a passed Context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import learn.words.learn.english.simple.MyApplication;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp client every Retrofit service of the app is built with. Callers build a new Retrofit
 * per request, so one client (and its connection pool) is shared. The server setting
 * ({@link ServerSetting}) is applied here, so every call follows it.
 */
public final class HttpClientFactory {

    /** The service MyApplication creates once per process. */
    public static DictApi apiService;

    /**
     * Set once by create and never replaced, so every caller shares its connection pool and
     * interceptors.
     */
    private static OkHttpClient client;

    private HttpClientFactory() {
    }

    /**
     * synchronized makes the null check and the assignment one step, so two threads calling at
     * once still build only one client.
     */
    public static synchronized OkHttpClient create(Context context) {
        if (client == null) {
            // The same 20-second limits MyApplication gives its client.
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new ServerSetting.RewriteInterceptor())
                    .addInterceptor(new LogInterceptor())
                    .addNetworkInterceptor(new HeaderInterceptor())
                    .build();
        }
        return client;
    }

    // The other names callers use for the same client.
    public static OkHttpClient createClient(Context context) {
        return create(context);
    }

    public static OkHttpClient getClient(Context context) {
        return create(context);
    }

    public static OkHttpClient createHttpClient(Context context) {
        return create(context);
    }

    /** Asks every server for JSON, which is all the services read. */
    public static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any Accept value already on the request instead of adding a second
            // one.
            Request request = chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .build();
            return chain.proceed(request);
        }
    }

    /** Logs each request and its status with the time it took. */
    public static final class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The timing brackets chain.proceed, so the logged milliseconds cover the later
            // interceptors and the network round trip; if proceed throws, only the first line is
            // logged.
            long start = System.nanoTime();
            Log.d("HttpClient", request.method() + " " + request.url());
            Response response = chain.proceed(request);
            long millis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            Log.d("HttpClient", response.code() + " " + request.url() + " (" + millis + " ms)");
            return response;
        }
    }

    /** Without a network, answers from the client's cache instead of failing at once. */
    public static final class CacheControlInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // FORCE_CACHE makes OkHttp answer only from its cache; with nothing cached it returns
            // a 504 response instead of trying the network.
            if (!isNetworkAvailable()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            return chain.proceed(request);
        }
    }

    /** True when a network is connected, or when no application context is known yet. */
    static boolean isNetworkAvailable() {
        Context context = MyApplication.instance;
        if (context == null) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
