/*
 * Stands in for the device's part of OkHttp's Android platform probe. On a device OkHttp reads the
 * trust manager out of the platform's Conscrypt socket factory (com.android.org.conscrypt); under
 * Robolectric the TLS provider is the JVM build of Conscrypt (org.conscrypt), whose factory OkHttp's
 * probe does not recognise, so it would find no trust manager. This reads the same two fields.
 */
package standin.host;

import java.lang.reflect.Field;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.squareup.okhttp.internal.Platform$Android", isInAndroidSdk = false)
public class ShadowOkHttpAndroidPlatform {

    @Implementation
    public X509TrustManager trustManager(SSLSocketFactory socketFactory) {
        Object parameters = field(socketFactory, "sslParameters");
        return (X509TrustManager) field(parameters, "x509TrustManager");
    }

    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no " + name + " in " + owner.getClass(), e);
        }
    }
}
