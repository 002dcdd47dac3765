/*
 * Implements ObdConnectionModel by keeping each property under its own key in the given
 * PreferenceStore, so nothing is cached in the object and every getter reads the current stored
 * value. Setters write straight through, so a value set through one instance is seen by any other
 * instance built on the same store.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

import com.caltelix.cc.aftermarket.app.android.framework.AppResourceIds;
import com.caltelix.cc.aftermarket.app.android.framework.util.PreferenceStore;

public final class ObdConnectionModelImpl implements ObdConnectionModel {
    private final PreferenceStore prefs;

    public ObdConnectionModelImpl(PreferenceStore prefs) {
        this.prefs = prefs;
    }

    @Override
    public String getObdAdapterId() {
        return this.prefs.getStringPreference(AppResourceIds.StringIds.prefkey_obd_connection_model_obd_adapter_id);
    }

    @Override
    public void setObdAdapterId(String obdAdapterId) {
        this.prefs.setStringPreference(AppResourceIds.StringIds.prefkey_obd_connection_model_obd_adapter_id, obdAdapterId);
    }

    @Override
    public void setConnectFailureCount(int count) {
        this.prefs.setIntPreference(AppResourceIds.StringIds.prefkey_diagnosis_connect_failure_count, count);
    }

    /**
     * Passes 0 as the fallback, so a count that was never written reads as zero failures.
     */
    @Override
    public int getConnectFailureCount() {
        return this.prefs.getIntPreference(AppResourceIds.StringIds.prefkey_diagnosis_connect_failure_count, 0);
    }

    /**
     * Both boolean getters rely on the store's own default when the key was never written.
     */
    @Override
    public boolean isUseServerMode() {
        return this.prefs.getBooleanPreference(AppResourceIds.StringIds.prefkey_use_server_mode);
    }

    @Override
    public boolean isWaitingForReachableObdAdapter() {
        return this.prefs.getBooleanPreference(AppResourceIds.StringIds.prefkey_waiting_for_reachable_obd_adapter);
    }

    @Override
    public void setWaitingForReachableObdAdapter(boolean waiting) {
        this.prefs.setBooleanPreference(AppResourceIds.StringIds.prefkey_waiting_for_reachable_obd_adapter, waiting);
    }

}
