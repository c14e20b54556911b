/*
 * Loops around chain.proceed and keeps the last IOException. A success returns at once, and the
 * loop ends by rethrowing when the attempts run out or the call is cancelled.
 */
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a request again when it fails with an I/O error, up to maxRetries more times. An HTTP
 * error status is a reply, not a failure, and is passed on as it is.
 */
public class RetryInterceptor implements Interceptor {

    public int maxRetries = 3;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException failure;
        int attempt = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                failure = e;
            }
            // With maxRetries 3 the request is sent at most four times. With 0 it is sent once,
            // and the first failure is rethrown.
            if (attempt >= maxRetries || chain.call().isCanceled()) {
                throw failure;
            }
            attempt++;
        }
    }
}
