/*
 * Provides one shared, stateless progress monitor for configuration downloads that ignores every
 * progress update, so each download reuses the same instance.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.adapterconfig;

import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.AdapterConfigurationProgressMonitor;

final class DownloadProgressMonitor implements AdapterConfigurationProgressMonitor {

    private static final DownloadProgressMonitor
            INSTANCE = new DownloadProgressMonitor();

    @Override
    public final void progressPerformed(int current, int max) {
    }

    private DownloadProgressMonitor() {
    }

    public static AdapterConfigurationProgressMonitor getInstance() {
        return INSTANCE;
    }
}
