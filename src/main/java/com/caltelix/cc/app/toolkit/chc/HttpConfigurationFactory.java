/*
 * Builds an HttpConfiguration from three Android string-array resources: TLS version names, cipher
 * suite names and certificate pins written as hostname,pin pairs. An empty version or suite array
 * leaves its setter uncalled. Pins always end up as a list, which is empty if none are configured.
 */
package com.caltelix.cc.app.toolkit.chc;

import android.annotation.TargetApi;
import android.content.Context;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ComponentConfigurationFactory;
import com.caltelix.cc.app.toolkit.cam.app_component_management.ConfigurationException;
import com.caltelix.cc.app.toolkit.chc.domain.CertificatePinVO;
import com.caltelix.cc.app.toolkit.chc.httpconfigurationcomponent.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class HttpConfigurationFactory implements ComponentConfigurationFactory {
	private final Context context;

	public HttpConfigurationFactory(Context context) {
		this.context = context;
	}

	@TargetApi(9)
	@Override
	public AppComponentConfiguration createConfiguration() throws ConfigurationException {
		HttpConfiguration config = new HttpConfiguration();

		String[] tlsVersions;
		String[] cipherSuites;
		String[] pinnerEntries;

		//
		// TlsVersions
		//
		tlsVersions = context.getResources().getStringArray(ResourceIds.ArrayIds.chc_tlsVersions);
		if (tlsVersions != null && tlsVersions.length > 0) {
			config.setTlsVersions(tlsVersions);
		}

		//
		// CipherSuites
		//
		cipherSuites = context.getResources().getStringArray(ResourceIds.ArrayIds.chc_cipherSuites);
		if (cipherSuites != null && cipherSuites.length > 0) {
			config.setCipherSuites(cipherSuites);
		}

		//
		// CertificatePins
		//
		pinnerEntries = context.getResources().getStringArray(ResourceIds.ArrayIds.chc_certificatePins);
		if (pinnerEntries != null && pinnerEntries.length > 0) {
			List<CertificatePinVO> certificatePins = new ArrayList<>();
			for (String pinnerEntry : pinnerEntries) {
				// The split is on every comma, with no trimming. "example.com,sha256/AAA" gives
				// hostname "example.com" and pin "sha256/AAA". An entry with no comma, or with two
				// commas, gives a length other than 2.
				String[] p = pinnerEntry.split(",");
				if (p.length != 2) {
					// The first bad entry aborts the whole build, so the caller gets the exception
					// and no configuration.
					throw new ConfigurationException("certificatePin entry '" + pinnerEntry + "' is not valid", null);
				}
				certificatePins.add(new CertificatePinVO(p[0], p[1]));
			}
			config.setCertificatePins(certificatePins);
		} else {
			// Pins are set to an empty list rather than left unset, so OkHttpConfigurator skips
			// pinning.
			config.setCertificatePins(new ArrayList<CertificatePinVO>());
		}

		return config;
	}

}
