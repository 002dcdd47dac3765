/*
 * Stands in for the device's service manager where a context binds a service. Robolectric
 * connects every bind to a default of no component and no binder, so a bound service never
 * reaches its client. While a host runs the app (AppStarter.Host), a bind or unbind goes to it,
 * and it connects the bind to the service instance it runs, as the system does; otherwise
 * Robolectric's own handling stands.
 */
package standin.host;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceBinding extends ShadowContextImpl {

    /** The side that runs the services. */
    public interface Services {
        boolean bind(Intent intent, ServiceConnection connection, int flags);

        void unbind(ServiceConnection connection);
    }

    /** The running host's services, else null. */
    public static volatile Services host;

    /** A test's host ends with the test. */
    @Resetter
    public static void reset() {
        host = null;
        ShadowContextImpl.reset();
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Services services = host;
        return services != null ? services.bind(intent, connection, flags) : super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        Services services = host;
        if (services != null) {
            services.unbind(connection);
        } else {
            super.unbindService(connection);
        }
    }
}
