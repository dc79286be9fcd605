/*
 * A lazily created single instance owns one OkHttpClient, so every request shares its connection
 * pool and settings.
 */
package cococ.widget.net;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs OkHttp requests as Observables (one response each, on the subscribing thread).
 */
public class RxHttp {

    private static RxHttp instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized RxHttp getInstance() {
        if (instance == null) {
            instance = new RxHttp();
        }
        return instance;
    }

    public Observable<Response> access(Request.Builder request) {
        // The Observable is cold: each subscription builds and executes a new call. An IOException
        // reaches onError, and the subscriber owns the Response and must close it.
        return Observable.fromCallable(() -> client.newCall(request.build()).execute());
    }
}
