/*
 * Builds OkHttp request bodies whose content type is JSON in UTF-8, encoding the given string with
 * that charset.
 */
package cococ.widget.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for RxHttp.
 */
public class RxHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody newJsonBody(String json) {
        return RequestBody.create(json, JSON);
    }
}
