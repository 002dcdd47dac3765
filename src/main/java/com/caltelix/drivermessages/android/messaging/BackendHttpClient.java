/*
 * Sends authenticated HTTP calls through one OkHttp client and turns the response status into
 * either the body text or a DRMError. The constructor builds certificate pins from a string-array
 * resource and applies the configured connect and read timeouts. Each execute call reads the
 * current settings from the DriverMessages singleton, so that singleton must be initialized and an
 * authentication delegate set before any request. Successful responses also pass the server's Date
 * header to DefaultSettings.initLifecycleStart.
 */
package com.caltelix.drivermessages.android.messaging;

import android.content.Context;

import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.caltelix.drivermessages.android.DriverMessages;
import com.caltelix.drivermessages.android.FrameworkConfiguration;
import com.caltelix.drivermessages.android.ResourceIds;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class BackendHttpClient
{
    /**
     * Shared client read by BackendTask; this class never assigns it, so it stays null until other
     * code sets it.
     */
    static BackendHttpClient instance;
    private OkHttpClient client;

    BackendHttpClient( Context applicationContext, FrameworkConfiguration frameworkConfiguration )
    {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        // Each entry is expected as "host,pin". Entries without a comma are skipped, and so are
        // entries that split into more or fewer than two parts, e.g. "a,b,c" gives three parts and
        // "host," gives one, since split drops trailing empty strings.
        String[] pins = applicationContext.getResources().getStringArray(ResourceIds.CertificatePinIds.chc_certificatePins);
        if (pins.length > 0) {
            for (String pin : pins) {
                if (pin != null && pin.contains(",")) {

                    String[] parts = pin.split(",");

                    if (parts.length == 2) {
                        builder.add(parts[0], parts[1]);
                    }
                }
            }
        }
        // With no valid entries, the built pinner holds no pins.
        CertificatePinner certificatePinner = builder.build();

        this.client = new OkHttpClient();
        this.client.setCertificatePinner(certificatePinner);
        // Both timeouts are read once here in milliseconds; later settings changes do not reach
        // this client.
        this.client.setConnectTimeout( frameworkConfiguration.getConnectTimeout(), TimeUnit.MILLISECONDS );
        this.client.setReadTimeout( frameworkConfiguration.getReadTimeout(), TimeUnit.MILLISECONDS );
    }

    /**
     * Executes the request and returns the response body of a successful response.
     */
    final String execute( String url, String body, String method, Map<String, String> extraheaders )
    throws DRMError
    {

        Request.Builder builder = new Request.Builder();
        Request request;
        RequestBody requestBody;

        try
        {
            // The comparison is case-sensitive, so "get" does not count as GET.
            boolean isGet = "GET".equals(method);

            builder.url(url);

            if (isGet) {
                builder = builder.get();
            }

            // Throws FRAMEWORK_NOT_INITIALIZED if DriverMessages.initialize has not run yet.
            FrameworkConfiguration frameworkConfiguration = DriverMessages.getInstance().getSettings();
            if ( frameworkConfiguration.getAuthenticationDelegate() == null )
            {
                throw new DRMError( ErrorCode.AUTHENTICATION_DELEGATE_REQUIRED );
            }
            String accessToken = frameworkConfiguration.getAuthenticationDelegate().getAccessToken();
            // A null or empty token fails before any network call is made.
            if ( accessToken == null || accessToken.isEmpty() )
            {
                throw new DRMError( ErrorCode.TOOLKIT_AUTHORIZATION_ERROR );
            }
            builder.addHeader("Authorization", "Bearer " + accessToken);

            // add extra headers
            if ( extraheaders != null )
            {
                // Extra headers are appended after Authorization with addHeader, so a duplicate
                // name adds a second value instead of replacing the first.
                for ( String key : extraheaders.keySet() )
                {
                    builder.addHeader( key, extraheaders.get( key ) );
                }
            }

            // Any method other than GET or POST that comes with a body is sent as PUT. A non-GET
            // call with a null body sets no method, so OkHttp's builder default of GET applies.
            if ( body != null && ! isGet )
            {
                if ("POST".equals(method)) {
                    requestBody = RequestBody.create(null, body);
                    builder = builder.post(requestBody);
                } else {
                    // PUT
                    requestBody = RequestBody.create(null, body);
                    builder = builder.put(requestBody);
                }
            }
            request = builder.build();
            Response response = this.client.newCall(request).execute();

            int status = response.code();
            if ( status < 200 || status > 202 ) {
                // get response header
                String headers = response.headers().toString();

                // get response body
                String responseBody = "";
                try {
                    responseBody = response.body().string();
                } catch (IOException e) {
                }

            }
            // Only 200, 201 and 202 return a body. A missing Date header gives 0, which skips the
            // lifecycle update.
            if (status == 200 || status == 201 || status == 202) {
                // read and set lifecycleStart for all valid responses
                Date serverDate = response.headers().getDate("Date");
                long serverTime = serverDate != null ? serverDate.getTime() : 0L;
                if (serverTime > 0) {
                    ((DefaultSettings) DriverMessages.getInstance().getSettings()).initLifecycleStart(serverTime, null);
                }
                // work with the result
                return response.body().string();
            }
            else if (status == 400) {
                // Bad Request
                throw new DRMError(ErrorCode.BAD_REQUEST_ERROR);
            }
            else if (status == 401) {
                // Unauthorized
                throw new DRMError(ErrorCode.UNAUTHORIZED_ERROR);
            }
            else if (status == 403) {
                // Forbidden
                throw new DRMError(ErrorCode.FORBIDDEN_ERROR);
            }
            else if (status == 404) {
                // Not found
                throw new DRMError( ErrorCode.NOT_FOUND_ERROR);
            }
            else if (status >= 400 && status < 500) {
                // Client error
                throw new DRMError(ErrorCode.CLIENT_ERROR, String.valueOf(status));
            }
            else if (status >= 500 && status < 600) {
                // Server error
                throw new DRMError(ErrorCode.SERVER_ERROR, String.valueOf(status));
            }
        }
        catch ( IOException e)
        {
            // Network failures, including timeouts, become COMMUNICATION_ERROR. DRMErrors thrown
            // above are not IOExceptions, so they pass through unchanged.
            throw new DRMError( ErrorCode.COMMUNICATION_ERROR, e );
        }
        // Reached for statuses outside the handled ranges, e.g. 204 or a final 3xx.
        throw new DRMError( ErrorCode.INTERNAL_ERROR );
    }
}
