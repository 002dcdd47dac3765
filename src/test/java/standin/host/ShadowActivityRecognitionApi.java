/*
 * Stands in for the activity recognition of Google Play services on the device, as
 * ActivityRecognition.ActivityRecognitionApi reaches it through a connected client (the library's
 * implementation class, com.google.android.gms.internal.location.zze): Play services takes the
 * request and from then on sends what it recognises to the request's PendingIntent. The stand-in
 * device recognises no activity (it has no motion to read), so it holds the request and sends
 * nothing.
 */
package standin.host;

import android.app.PendingIntent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.location.zze")
public class ShadowActivityRecognitionApi {

    /** The requests Play services holds: where to send results, and how often (ms). */
    private static final Map<PendingIntent, Long> requests = new ConcurrentHashMap<>();

    @Implementation
    protected PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
            PendingIntent callbackIntent) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        requests.put(callbackIntent, detectionIntervalMillis);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
