/*
 * Relays every session event, whatever its kind, to the presenter as a full diagnostics reload.
 * The presenter adds it as a session observer and removes it again.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.util.BluetoothEvent;
import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;

final class DiagnosisRefreshListener implements EventListener {

    private final DiagnosisPresenter presenter;

    DiagnosisRefreshListener(final DiagnosisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public final void onEvent(final BluetoothEvent event) {
        presenter.refreshDiagnostics();
    }
}
