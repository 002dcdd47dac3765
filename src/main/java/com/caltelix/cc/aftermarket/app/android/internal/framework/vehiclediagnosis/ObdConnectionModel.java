package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis;

/**
 * This provides some configuration of how the diagnosis is done (eg. useServerMde) and access to
 * the latest OBD id and the amount of connection attempts to it.
 */
public interface ObdConnectionModel {
    String getObdAdapterId();

    void setObdAdapterId(String obdAdapterId);

    void setConnectFailureCount(int count);

    /**
     * The preference-backed implementation returns 0 when no count has been stored.
     */
    int getConnectFailureCount();

    boolean isUseServerMode();

    boolean isWaitingForReachableObdAdapter();

    void setWaitingForReachableObdAdapter(boolean waiting);
}
