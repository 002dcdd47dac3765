/*
 * Sends HTTP requests through an OkHttp client, either downloading a response body as raw bytes or
 * posting an object serialized to JSON and turning the JSON reply into an object of a requested
 * class. The client is a copy of the one held by the registry's HTTP configuration component when
 * that component is running. The timeouts and attempt count set by configure apply to every later
 * call. Both request methods share one retry shape: socket, timeout and other I/O failures are
 * swallowed until the last allowed attempt, where they are logged and rethrown as the matching
 * exception type.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentRegistry;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.BrokenConnectionException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception.TimeoutException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer.ObjectSerializer;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer.ObjectSerializerException;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer.ObjectSerializerFactory;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.Assert;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;
import com.caltelix.cc.app.toolkit.chc.HttpConfigurationComponent;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;

final class OkHttpManager implements HttpManager {

    /**
     * Content type used for post bodies; downloadContent instead adds its own Content-Type header
     * to a request that has no body.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient httpClient;
    private final ObjectSerializer serializer;
    /**
     * Number of tries per request, read by each retry loop check and set only through configure.
     */
    private int maxAttempts;

    OkHttpManager() {
        this.serializer = ObjectSerializerFactory.SINGLETON.getSerializer();
        this.httpClient = createHttpClient();
        // The client must already exist here, because configure writes the timeouts into it; the
        // defaults are 2 seconds to connect, 2 seconds to read and a single attempt.
        configure(2, 2, 1);
    }

    /**
     * Both timeouts are in seconds, and the second argument becomes the client's read timeout. A
     * maxAttempts of zero or less still gives one attempt: the loops are do-while, and the first
     * failure already meets the iteration >= maxAttempts test and is rethrown.
     */
    @Override
    public final void configure(final int connectTimeout, final int writeTimeout, final int maxAttempts) {
        httpClient.setConnectTimeout(connectTimeout, TimeUnit.SECONDS);
        httpClient.setReadTimeout(writeTimeout, TimeUnit.SECONDS);
        this.maxAttempts = maxAttempts;
    }

    /**
     * Returns the live client rather than a copy, so changes made through it also affect this
     * manager's requests.
     */
    @Override
    public final Object getPrivate() {
        return httpClient;
    }

    @Override
    public final byte[] downloadContent(final String url, final ExceptionHandler exceptionHandler,
                                        final Map<String, String> headers) throws HttpException {
        Assert.assertNotEmpty(url, "url");
        Assert.assertNotEmpty(exceptionHandler, "exceptionHandler");
        Assert.assertNotEmpty(headers, "headers");

        byte[] outputStream = null;
        InputStream inputStream = null;
        boolean result = false;
        int iteration = 0;

        // Each pass increments iteration before trying. With maxAttempts 3, failures on passes 1
        // and 2 are swallowed and the loop repeats, while a failure on pass 3 is logged and
        // rethrown. A success sets result and ends the loop at once.
        do {
            iteration++;
            try {
                LogUtils.info("Downloading content from url: %s iteration: %d", url, iteration);
                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/json");

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder = builder.addHeader(entry.getKey(), entry.getValue());
                }
                Request request = builder.build();
                Response response = httpClient.newCall(request).execute();
                boolean httpErrorCode = (HttpURLConnection.HTTP_OK != response.code());
                LogUtils.info("Got response, code: %d.", response.code());

                // Any code other than 200 goes to the handler; if the handler returns instead of
                // throwing, the body is still read and returned.
                if (httpErrorCode) {
                    exceptionHandler.handleError(response.message(), response.code());
                }
                // The whole body is read into memory, and the stream is closed in the finally
                // block on every pass, whether it succeeds or fails.
                inputStream = response.body().byteStream();
                outputStream = IOUtils.toByteArray(inputStream);
                LogUtils.info("Content has been downloaded from url: " + url);
                result = true;
            } catch (SocketException e) {
                if (iteration >= maxAttempts) {
                    LogUtils.error("Connection has been broken", e);
                    throw new BrokenConnectionException("Connection has been broken", e);
                }
            } catch (InterruptedIOException e) {
                if (iteration >= maxAttempts) {
                    String message = "Connection timeout occurred while downloading binary content";
                    LogUtils.error(message, e);
                    throw new TimeoutException(message, e);
                }
            } catch (IOException e) {
                if (iteration >= maxAttempts) {
                    String message = "Exception occurred while downloading binary content";
                    LogUtils.error(message, e);
                    throw new HttpException(message, e);
                }
            } finally {
                IOUtils.closeQuietly(inputStream);
            }
        } while (!result && iteration < maxAttempts);
        return outputStream;
    }

    @Override
    public final <T, C> T post(final String url, final C object, final Class<T> responseClass,
                         final ExceptionHandler exceptionHandler, final Map<String, String> headers)
            throws HttpException, ObjectSerializerException {
        Assert.assertNotEmpty(url, "url");
        Assert.assertNotEmpty(object, "object");
        Assert.assertNotEmpty(responseClass, "responseClass");
        Assert.assertNotEmpty(exceptionHandler, "exceptionHandler");
        Assert.assertNotEmpty(headers, "headers");

        boolean result = false;
        int iteration = 0;
        T responseObj = null;

        do {
            iteration++;
            try {
                // The object is serialized again on each attempt, because this call sits inside
                // the retry loop.
                String jsonMsg = serializer.toJSON(object);
                LogUtils.info("Sending request to url: %s iteration: %d with given JSON: %s", url, iteration, jsonMsg);

                RequestBody body = RequestBody.create(jsonMediaType, jsonMsg);
                Request.Builder builder = new Request.Builder()
                        .url(url)
                        .post(body);

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder = builder.addHeader(entry.getKey(), entry.getValue());
                }
                Request request = builder.build();
                Response response = httpClient.newCall(request).execute();
                // The body is read as a string before the status check so that it can be logged
                // and passed to the error handler.
                String jsonResponse = response.body().string();
                boolean httpErrorCodeReceived = (HttpURLConnection.HTTP_OK != response.code());
                LogUtils.info("Got response, code: %d, body: %s", response.code(), jsonResponse);

                if (httpErrorCodeReceived) {
                    exceptionHandler.handleError(jsonResponse, response.code());
                }
                LogUtils.debug("Request has been handled properly");
                // If the handler returned after a non-200 code, this parses the error body as
                // responseClass.
                responseObj = serializer.toObject(jsonResponse, responseClass);
                LogUtils.verbose("Response has been serialized to object: %s", responseObj);
                result = true;
            } catch (SocketException e) {
                if (iteration >= maxAttempts) {
                    LogUtils.error("Connection has been broken", e);
                    throw new BrokenConnectionException("Connection has been broken", e);
                }
            } catch (InterruptedIOException e) {
                if (iteration >= maxAttempts) {
                    String message = "Connection timeout occurred while sending post request to:  " + url;
                    LogUtils.error(message, e);
                    throw new TimeoutException(message, e);
                }
            } catch (IOException e) {
                if (iteration >= maxAttempts) {
                    String message = "Network error occurred while posting json msg.";
                    LogUtils.error(message, e);
                    throw new HttpException(message, e);
                }
            }
        } while (!result && iteration < maxAttempts);
        return responseObj;
    }

    /**
     * A clone of the registry's default client is used, so the timeouts set by configure change
     * only this copy. If the component is not running, a plain OkHttpClient with the library's
     * defaults is created instead.
     */
    private OkHttpClient createHttpClient() {
        HttpConfigurationComponent httpConfigurationComponent = ComponentRegistry.getInstance()
                .getComponent(HttpConfigurationComponent.class);

        OkHttpClient okHttpClient;
        if (httpConfigurationComponent.isRunning()) {
            okHttpClient = httpConfigurationComponent.getDefaultClient().clone();
        } else {
            LogUtils.error(
                "HttpConfigurationComponent is not available. Returning default implementation of httpclient.");
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
