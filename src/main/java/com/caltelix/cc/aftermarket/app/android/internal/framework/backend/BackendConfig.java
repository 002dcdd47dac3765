package com.caltelix.cc.aftermarket.app.android.internal.framework.backend;

import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

/**
 * Configuration for backend services.
 */
public interface BackendConfig extends DiagnosisErrorListener {
}
