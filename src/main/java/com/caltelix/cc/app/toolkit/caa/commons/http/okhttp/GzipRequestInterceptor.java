/*
 * Gzip-compresses outgoing request bodies on the fly when the interceptor is enabled, and marks
 * the request with a Content-Encoding header. Requests without a body, or that already declare a
 * Content-Encoding, pass through unchanged. The compressed body is a wrapper that streams the
 * original body through a gzip sink at write time, so nothing is buffered in advance.
 */
package com.caltelix.cc.app.toolkit.caa.commons.http.okhttp;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class GzipRequestInterceptor implements Interceptor {

    private static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
    private static final String GZIP_ENCODING = "gzip";
    private boolean enabled = false;

    public GzipRequestInterceptor(boolean state) {
        enabled = state;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // A request that already declares an encoding is left alone, so its body is never
        // compressed twice.
        if (!enabled || originalRequest.body() == null
                || originalRequest.header(CONTENT_ENCODING_HEADER) != null) {
            return chain.proceed(originalRequest);
        }

        // The rebuilt request keeps the original method and swaps in the wrapped body; header()
        // replaces any existing value rather than adding a second one.
        Request compressedRequest = originalRequest.newBuilder()
                .header(CONTENT_ENCODING_HEADER, GZIP_ENCODING)
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return body.contentType();
            }

            // In OkHttp a length of -1 means unknown, so the body is sent without a fixed
            // Content-Length.
            @Override public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink finishes the gzip stream by writing its trailer; without
                // it the receiver would get a truncated stream.
                gzipSink.close();
            }
        };
    }

}
