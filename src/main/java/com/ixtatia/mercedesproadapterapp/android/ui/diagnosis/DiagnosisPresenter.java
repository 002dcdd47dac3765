/*
 * Keeps a map of diagnosis values taken from the OBD session's report and feeds it to the view.
 * The constructor loads the current report. Between onCreate and onDestroy, a session observer
 * reloads the report on every event. Each reload merges the report's warnings into the state and
 * publishes it, and renderView passes every entry to the view one at a time.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import android.support.annotation.NonNull;

import com.ixtatia.mercedesproadapterapp.android.app.manager.diagnosis.SessionManager;
import com.ixtatia.mercedesproadapterapp.android.ui.common.mvp.BasePresenter;

import com.caltelix.cc.aftermarket.app.android.framework.util.EventListener;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisReport;

import net.grandcentrix.thirtyinch.TiView;

import rx.Scheduler;

public final class DiagnosisPresenter extends BasePresenter {

    private DiagnosisState state = new DiagnosisState();
    private SessionManager vehicleManager;
    private EventListener vehicleListener;

    @Override public final void renderView(TiView view) {
        final DiagnosisView diagnosisView = ((DiagnosisView) view);
        for (final String dataId : state.values.keySet()) {
            diagnosisView.updateValue(dataId, state.values.get(dataId));
        }
    }

    @Override public final void onAttachView(final @NonNull TiView view) {
        super.attachViewAndBind((DiagnosisView) view, state);
    }

    /**
     * The listener is built once here, so the same instance is added in onCreate and removed in
     * onDestroy.
     */
    public DiagnosisPresenter(final Scheduler mainThread, final SessionManager vehicleManager) {
        super(mainThread);

        this.vehicleManager = vehicleManager;
        vehicleListener = new DiagnosisRefreshListener(this);

        // Loads the report that already exists, before any session event arrives.
        refreshDiagnostics();
    }

    /**
     * Entries are keyed by the value's description. For a known description the existing object's
     * fields are overwritten; a new description gets a fresh DiagnosisValue. A null report leaves
     * the state untouched and publishes nothing.
     */
    final void refreshDiagnostics() {
        final DiagnosisReport report = vehicleManager.getObdConnection().getSession().getReport();

        if (report != null) {
            for (final String identifier : report.getWarnings()) {
                final com.caltelix.cc.aftermarket.app.android.framework.vehiclediagnosis.DiagnosisValue value = report.findDiagnosis(identifier);

                if (!state.values.containsKey(value.getDescription())) {
                    state.values.put(value.getDescription(), new DiagnosisValue(value));
                } else {
                    final DiagnosisValue oldValue = state.values.get(value.getDescription());

                    oldValue.dataId = value.getDescription();
                    oldValue.timestamp = value.getTimestamp();
                    oldValue.unit = value.getUnit();
                    oldValue.value = value.getValue();
                }
            }
            state.publishState();
        }
    }

    @Override protected final void onCreate() {
        super.onCreate();
        // Registered here and removed in onDestroy, so events reach the presenter only between the
        // two.
        vehicleManager.getObdConnection().getSession().addObserver(vehicleListener);
    }

    @Override protected final void onDestroy() {
        super.onDestroy();
        vehicleManager.getObdConnection().getSession().removeObserver(vehicleListener);
    }
}
