/*
 * Runs one backend request on an AsyncTask worker thread. The parsed JSON object goes to the
 * subclass on the main thread, or the DRMError goes to the ErrorCallback. The constructor picks
 * the HTTP method: the headers-only one means GET, the payload one means POST. Requests go through
 * the shared BackendHttpClient.instance, which must be set before execute is called.
 */
package com.caltelix.drivermessages.android.messaging;

import android.os.AsyncTask;

import com.caltelix.drivermessages.android.callbacks.ErrorCallback;
import com.caltelix.drivermessages.android.errors.DRMError;
import com.caltelix.drivermessages.android.errors.ErrorCode;

import java.util.Map;

import org.json.JSONObject;

abstract class BackendTask extends AsyncTask
{
    private ErrorCallback callback;
    private int method = 0;
    private JSONObject payload;
    private String body;
    private Map<String, String> headers;

    /**
     * Set on the worker thread and read in onPostExecute; AsyncTask runs onPostExecute only after
     * doInBackground returns.
     */
    private DRMError error;

    @Override
    protected Object doInBackground( Object[] objects )
    {
        // execute() on the raw task passes an Object[]: the URL is its first element.
        return performRequest( (String) objects[ 0 ] );
    }

    @Override
    protected void onPostExecute( Object o )
    {
        super.onPostExecute( (JSONObject) o );
        // On error, onResponse is never called.
        if ( error != null )
        {
            callback.onError( error );
        } else
        {
            onResponse( (JSONObject) o );
        }
    }

    BackendTask( ErrorCallback errorCallback, Map<String, String> headers )
    {
        callback = errorCallback;
        method = 0;
        this.headers = headers;

    }

    BackendTask( ErrorCallback errorCallback, JSONObject payload, Map<String, String> headers )
    {
        callback = errorCallback;
        this.payload = payload;
        method = 1;
        this.headers = headers;
    }

    /**
     * Performs the request for the configured method (0 = GET, 1 = POST, 2 = PUT) on the given URL.
     * @param strings The URL is the first element.
     * @return The response as JSONObject or null on error.
     */
    private JSONObject performRequest( String... strings )
    {
        JSONObject ret;
        try
        {
            switch ( method )
            {
                case 1:
                    // Throws NullPointerException, reported as INTERNAL_ERROR, if a POST task was
                    // built with a null payload.
                    ret = new JSONObject( BackendHttpClient.instance.execute( strings[ 0 ], payload.toString(), "POST", headers ) );
                    break;

                case 2:
                    ret = new JSONObject( BackendHttpClient.instance.execute( strings[ 0 ], body, "PUT", headers ) );
                    break;

                case 0:
                    ret = new JSONObject( BackendHttpClient.instance.execute( strings[ 0 ], null, "GET", headers ) );
                    break;

                default:
                    ret = null;
            }
        } catch ( DRMError e )
        {
            error = e;
            ret = null;
        }
        catch ( Exception e )
        {
            // Covers a response body that is not a JSON object and a null
            // BackendHttpClient.instance; both end up as INTERNAL_ERROR.
            error = new DRMError( ErrorCode.INTERNAL_ERROR, e );
            ret = null;
        }
        return ret;
    }

    /**
     * Called on the main thread only when no error was recorded.
     */
    protected abstract void onResponse( JSONObject jsonObject );
}
