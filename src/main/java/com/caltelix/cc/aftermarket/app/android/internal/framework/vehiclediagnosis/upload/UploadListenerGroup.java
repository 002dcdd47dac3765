/*
 * Forwards each DiagnosisErrorListener callback to a set of listeners fixed at construction, in
 * the order they were passed. Null listeners are rejected, and a listener equal to one already
 * added is skipped. The backing list is copy-on-write, so each callback loop iterates over a
 * snapshot.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.upload;

import com.caltelix.cc.aftermarket.app.android.framework.util.BackendCommException;
import com.caltelix.cc.aftermarket.app.android.internal.framework.backend.BackendConfig;
import com.caltelix.cc.aftermarket.app.android.internal.framework.facade.DiagnosisErrorListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.Validate;

public final class UploadListenerGroup implements BackendConfig {

    /**
     * The list is filled only in the constructor; each for-each loop below reads a snapshot of it.
     */
    private final List<DiagnosisErrorListener> listeners;

    /**
     * create a group
     *
     * @param listeners the listeners for all occurred events
     */
    public UploadListenerGroup(DiagnosisErrorListener... listeners) {
        super();
        //  COW
        this.listeners = new CopyOnWriteArrayList<>();

        final int N = listeners.length;
        // For example, passing (a, b, a) stores [a, b]. Passing (a, null) adds a, then
        // Validate.notNull throws on the null.
        for (int i = 0; i < N; i++) {
            DiagnosisErrorListener t = listeners[i];
            Validate.notNull(t);
            // contains compares with equals, so two distinct listener objects that are equal count
            // as duplicates.
            if (!this.listeners.contains(t)) {
                // COW safe to do
                this.listeners.add(t);
            }
        }

    }

    @Override
    public final void onNotice(String key, String message) {
        // If one listener throws, the loop ends and the later listeners never see that event; the
        // same holds for every callback below.
        for (DiagnosisErrorListener listener : listeners) {
            listener.onNotice(key, message);
        }
    }

    @Override
    public final void onBackendErrorDetails(BackendCommException t, String serviceId, String details) {
        for (DiagnosisErrorListener listener : listeners) {
            listener.onBackendErrorDetails(t, serviceId, details);
        }
    }

    @Override
    public final void onBackendError(BackendCommException t, String serviceId) {
        for (DiagnosisErrorListener listener : listeners) {
            listener.onBackendError(t, serviceId);
        }
    }

    @Override
    public final void onDataReady(String errorTitle) {
        for (DiagnosisErrorListener listener : listeners) {
            listener.onDataReady(errorTitle);
        }
    }

    @Override
    public final void onStatusCode(int bseStatusCode) {
        for (DiagnosisErrorListener listener : listeners) {
            listener.onStatusCode(bseStatusCode);
        }
    }
}
