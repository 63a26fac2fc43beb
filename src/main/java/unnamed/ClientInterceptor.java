package unnamed;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of the app's HTTP client (kind 4): a request that carries no User-Agent of its own
 * (the account sets none) goes out with the app's, so that panels see a player rather than the
 * HTTP library.
 */
public final class ClientInterceptor implements Interceptor {
    public final byte kind;

    public ClientInterceptor(byte kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // A User-Agent already on the request is kept. header() replaces rather than adds, so the
        // request never carries two.
        if (request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", "CheckTV/1.0 (Android TV)").build();
        }
        return chain.proceed(request);
    }
}
