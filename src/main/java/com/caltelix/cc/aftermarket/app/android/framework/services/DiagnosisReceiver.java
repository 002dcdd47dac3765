package com.caltelix.cc.aftermarket.app.android.framework.services;

import com.caltelix.cc.aftermarket.app.android.internal.framework.services.FrameworkReceiver;

/**
 * Receiver bound to the {@link DiagnosisService}.
 */
public final class DiagnosisReceiver extends FrameworkReceiver {
    /** Ctor. */
    public DiagnosisReceiver() {
        // Ties this receiver to DiagnosisService, which sends its broadcasts here.
        super(DiagnosisService.class);
    }
}
