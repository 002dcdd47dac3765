package com.caltelix.cc.app.toolkit.caa.commons.test;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.caltelix.cc.app.toolkit.caa.commons.http.HttpClientFactory;
import com.caltelix.cc.app.toolkit.cam.commons.http.HttpConfiguration;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Mock http client, that returns preset responses. It can be used for testing purpose.
 */
public class MockHttpClientProvider implements HttpClientFactory {

    /**
     * Shared media types. TEXT_MEDIA_TYPE is the one the code-only constructor uses.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");

    /* values used if no exception is set */
    private int code;
    private String message;
    private String body;
    private MediaType mediaType;

    /* value used if a exception is set */
    private IOException exception;

    /**
     * @see HttpClientFactory#createClient(HttpConfiguration)
     */
    public MockHttpClientProvider(int code) {
        // Gives a response with an empty message and an empty body, typed as text/plain.
        this(code, "", "", TEXT_MEDIA_TYPE);
    }

    /**
     * @see HttpClientFactory#createClient(HttpConfiguration)
     */
    public MockHttpClientProvider(int code, String message, String body, MediaType mediaType) {
        this.code = code;
        this.message = message;
        this.body = body;
        this.mediaType = mediaType;

    }

    /**
     * @see HttpClientFactory#createClient(HttpConfiguration)
     */
    public MockHttpClientProvider(IOException exception) {
        // The response fields keep their defaults here. createClient picks the failing client
        // because exception is not null.
        this.exception = exception;
    }

    /**
     * Creates a mock http client based on the given parameters.
     *
     * @param code        http status code to be set in the response object
     * @param message     http status message to be set in the response object
     * @param body        response body to be set in the response object
     * @param contentType content type related to the response body to be set in the response object
     * @return mock client
     */
    public static OkHttpClient mockClient(final int code, final String message, final String body, final MediaType contentType) {
        return mockClientWithBody(code, message, new ResponseBody() {
            @Override
            public final MediaType contentType() {
                return contentType;
            }

            @Override
            public final long contentLength() throws IOException {
                // -1 means the length is unknown, so readers consume source() until it is
                // exhausted.
                return -1;
            }

            @Override
            public final BufferedSource source() throws IOException {
                try {
                    // Each call returns a new Buffer with the whole body, so the body can be read
                    // more than once. Any failure, such as a null body, is wrapped because
                    // source() may only throw IOException.
                    Buffer buffer = new Buffer();
                    buffer.write(body.getBytes(Charset.forName("utf-8")));
                    return buffer;
                } catch (Exception ex) {
                    // transform exceptions so they will match IOException
                    throw new IOException("Mocking Exception", ex);
                }
            }
        });
    }

    /**
     * Creates a mock http client based on the given parameters.
     *
     * @param code         http status code to be set in the response object
     * @param message      http status message to be set in the response object
     * @param responseBody response body to be set in the response object
     * @return mock client
     */
    public static OkHttpClient mockClientWithBody(final int code, final String message, final ResponseBody responseBody) {
        // A new client is built on every call. The interceptor never calls chain.proceed, so no
        // network request is made.
        OkHttpClient client = new OkHttpClient();
        // interceptor is used to intercept the request at an early stage and return a fake response object
        client.interceptors().add(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Response.Builder mockResponseBuilder = new Response.Builder();
                // Response.Builder.build() needs a request and a protocol and rejects a negative
                // code. The request is taken from the chain so the response matches the call that
                // was made.
                mockResponseBuilder.code(code)
                        .message(message)
                        .body(responseBody)
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1);
                return mockResponseBuilder.build();
            }
        });
        return client;
    }

    /**
     * Creates a mock http client whose requests always fail with an IOException.
     *
     * @param exception exception marking the client as failing (a new IOException is raised)
     * @return mock client
     */
    public static OkHttpClient mockFailingClient(final IOException exception) {
        OkHttpClient client = new OkHttpClient();
        // interceptor is used to intercept the request at an early stage and raise an exception
        client.interceptors().add(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                throw new IOException("Mock Exception");
            }
        });
        return client;
    }

    /**
     * The configuration is ignored. Every call returns a new client that behaves the same way.
     */
    @Override
    public OkHttpClient createClient(HttpConfiguration configuration) {
        // either a exception or responseInformation are set
        return exception == null ?
                mockClient(code, message, body, mediaType) : mockFailingClient(exception);
    }
}
