/*
 * Stands in for Google Play services on the device as ProviderInstaller reaches it: the library
 * asks the installed Play services app for its security provider and installs it. The stand-in
 * device has Play services with an up-to-date provider, whose part here is the JVM's own security
 * providers, so installing finds nothing to do; the asynchronous install reports success on the
 * main thread after installIfNeededAsync has returned, as the library's task does.
 */
package standin.host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.security.ProviderInstaller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ProviderInstaller.class)
public class ShadowProviderInstaller {

    @Implementation
    public static void installIfNeeded(Context context) {
    }

    @Implementation
    public static void installIfNeededAsync(Context context, final ProviderInstaller.ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}
