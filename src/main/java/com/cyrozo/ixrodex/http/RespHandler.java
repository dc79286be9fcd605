package com.cyrozo.ixrodex.http;

import java.io.IOException;

import okhttp3.Response;

/**
 * Reads an OkHttp response: the body text, or an IOException with the code and body when the
 * request failed.
 */
public class RespHandler<T> {

    private final Response response;

    public RespHandler(Response response) {
        this.response = response;
    }

    public String getBody() throws IOException {
        String body = response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful()) {
            throw new IOException(response.code() + " " + body);
        }
        return body;
    }
}
