/*
 * Stands in for the device's part of OkHttp's Android platform probe. On a device OkHttp reads the
 * trust manager out of the platform's Conscrypt socket factory (com.android.org.conscrypt); under
 * Robolectric the TLS provider is the JVM's own, whose factory OkHttp's probe does not recognise, so
 * it would find no trust manager. This hands it the JVM's default one, which trusts what the
 * factory's sockets trust.
 */
package standin.host;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.squareup.okhttp.internal.Platform$Android", isInAndroidSdk = false)
public class ShadowOkHttpAndroidPlatform {

    @Implementation
    public X509TrustManager trustManager(SSLSocketFactory socketFactory) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }
}
