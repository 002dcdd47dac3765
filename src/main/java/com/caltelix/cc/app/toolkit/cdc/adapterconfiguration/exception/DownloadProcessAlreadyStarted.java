package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.exception;

/**
 * Another download started within the download interval.
 */
public class DownloadProcessAlreadyStarted extends AdapterConfigurationException {

    public DownloadProcessAlreadyStarted() {
        super("Download process has already been started within the download interval");
    }
}
