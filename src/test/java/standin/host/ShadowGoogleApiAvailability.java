/*
 * Stands in for the device's answer to "is Google Play services installed and up to date": the
 * stand-in device has it (the parts the app then uses are stood in for where they are reached,
 * e.g. ShadowMapFragment for maps). Robolectric's package manager holds no Play services app, so
 * the library's own check would report it missing.
 */
package standin.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }
}
