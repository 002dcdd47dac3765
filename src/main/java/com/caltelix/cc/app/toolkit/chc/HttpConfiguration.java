package com.caltelix.cc.app.toolkit.chc;

import com.caltelix.cc.app.toolkit.cam.app_component_management.AppComponentConfiguration;
import com.caltelix.cc.app.toolkit.chc.domain.CertificatePinVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of an HTTP client: allowed TLS versions and cipher suites (Java names; null keeps
 * OkHttp's MODERN_TLS values) and certificate pins.
 */
public class HttpConfiguration implements AppComponentConfiguration {

    private static final long serialVersionUID = 1L;

    private String[] tlsVersions;
    private String[] cipherSuites;
    private ArrayList<CertificatePinVO> certificatePins = new ArrayList<>();

    public String[] getTlsVersions() {
        return tlsVersions;
    }

    public void setTlsVersions(String[] tlsVersions) {
        this.tlsVersions = tlsVersions;
    }

    public String[] getCipherSuites() {
        return cipherSuites;
    }

    public void setCipherSuites(String[] cipherSuites) {
        this.cipherSuites = cipherSuites;
    }

    public List<CertificatePinVO> getCertificatePins() {
        return certificatePins;
    }

    public void setCertificatePins(List<CertificatePinVO> certificatePins) {
        this.certificatePins = certificatePins == null ? null : new ArrayList<>(certificatePins);
    }
}
