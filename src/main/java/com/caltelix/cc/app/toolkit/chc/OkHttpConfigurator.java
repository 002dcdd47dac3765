/*
 * Turns an HttpConfiguration into settings on an OkHttpClient. TLS version and cipher suite names
 * are first mapped to OkHttp enums. The private applyConfiguration then sets a single connection
 * spec based on MODERN_TLS and, when pins exist, a certificate pinner. createClient does this on a
 * fresh client, while the public applyConfiguration does it on a client passed in and returns that
 * same instance.
 */
package com.caltelix.cc.app.toolkit.chc;

import com.squareup.okhttp.CertificatePinner;
import com.squareup.okhttp.CipherSuite;
import com.squareup.okhttp.ConnectionSpec;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.TlsVersion;
import com.caltelix.cc.app.toolkit.chc.domain.CertificatePinVO;

import java.util.Collections;
import java.util.List;

public final class OkHttpConfigurator {
	private OkHttpConfigurator() {
	}

	private static TlsVersion[] toTlsVersions(String[] versions) {
		TlsVersion[] tlsv;
		// A null array stays null, which later keeps the MODERN_TLS versions instead of overriding
		// them.
		if (versions == null) {
			tlsv = null;
		} else {
			tlsv = new TlsVersion[versions.length];
			for (int i = 0; i < versions.length; i++) {
				// forJavaName expects the Java name of the protocol, such as "TLSv1.2".
				tlsv[i] = TlsVersion.forJavaName(versions[i]);
			}

		}
		return tlsv;
	}

	private static CipherSuite[] toCipherSuites(String[] cipherSuites) {
		CipherSuite[] cs;
		if (cipherSuites == null) {
			cs = null;
		} else {
			cs = new CipherSuite[cipherSuites.length];
			for (int i = 0; i < cipherSuites.length; i++) {
				cs[i] = CipherSuite.forJavaName(cipherSuites[i]);
			}
		}
		return cs;
	}

	private static OkHttpClient applyConfiguration(OkHttpClient client, TlsVersion[] tlsv, CipherSuite[] cs,
			List<CertificatePinVO> cp) {

		// Sets the allowed tls versions and ciphers for HTTPS connections.
		ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
		if (tlsv != null) {
			specBuilder.tlsVersions(tlsv);
		}
		if (cs != null) {
			specBuilder.cipherSuites(cs);
		}
		// This replaces any specs already on the client with this single spec, so a client passed
		// to the public applyConfiguration loses its earlier specs.
		client.setConnectionSpecs(Collections.singletonList(specBuilder.build()));

		// Added certificatePinning. Only certificates in the certificatePinner are trusted
		if (cp != null && cp.size() > 0) {
			CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
			for (CertificatePinVO pin : cp) {
				// Each pin is added under its own hostname, and several pins for one hostname all
				// apply to that host.
				certificatePinnerBuilder.add(pin.getHostname(), pin.getPin());
			}
			CertificatePinner pinner = certificatePinnerBuilder.build();
			client.setCertificatePinner(pinner);
		} // else noAdditionalCertificatePinning

		return client;
	}

	public static OkHttpClient applyConfiguration(OkHttpClient client, HttpConfiguration config) {
		return applyConfiguration(client, toTlsVersions(config.getTlsVersions()),
				toCipherSuites(config.getCipherSuites()), config.getCertificatePins());
	}

	public static OkHttpClient createClient(HttpConfiguration config) {
		return applyConfiguration(new OkHttpClient(), toTlsVersions(config.getTlsVersions()),
				toCipherSuites(config.getCipherSuites()), config.getCertificatePins());
	}
}
