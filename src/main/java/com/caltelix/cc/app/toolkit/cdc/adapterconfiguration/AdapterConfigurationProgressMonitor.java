package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration;

/**
 * Receives the progress of a download or install.
 */
public interface AdapterConfigurationProgressMonitor {

    void progressPerformed(int progress, int progressMax);
}
