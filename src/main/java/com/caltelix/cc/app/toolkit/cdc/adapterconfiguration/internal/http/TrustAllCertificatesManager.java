/*
 * Implements the X509 trust manager interface by handing every check to the platform's default
 * trust manager, so certificate chains are accepted or rejected exactly as the default would
 * decide. That default manager is looked up anew on each call rather than cached.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllCertificatesManager implements X509TrustManager {

    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType)
            throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType)
            throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // A lookup failure here yields an empty issuer list instead of an exception, because
        // getAcceptedIssuers cannot throw CertificateException.
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }

    /** Looks up the platform's default trust manager backed by the system trust store. */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager among the returned managers is used. If there is none, or
            // the factory fails, a CertificateException is thrown, so the check methods reject the
            // chain.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
