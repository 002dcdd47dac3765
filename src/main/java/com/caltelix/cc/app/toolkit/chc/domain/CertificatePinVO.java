package com.caltelix.cc.app.toolkit.chc.domain;

import java.io.Serializable;

/**
 * A certificate pin: host name and the pin of a certificate in its chain ("sha1/..." or
 * "sha256/...").
 */
public class CertificatePinVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String hostname;
    private final String pin;

    public CertificatePinVO(String hostname, String pin) {
        this.hostname = hostname;
        this.pin = pin;
    }

    public String getHostname() {
        return hostname;
    }

    public String getPin() {
        return pin;
    }
}
