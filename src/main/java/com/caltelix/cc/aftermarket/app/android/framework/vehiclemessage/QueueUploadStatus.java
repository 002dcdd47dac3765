package com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage;

/**
 * Queue upload status.
 */
public enum QueueUploadStatus {

    /**
     * Order matters: the configuration stores the disregarded status by ordinal (SUCCESS 0, RETRY
     * 1, DISMISS 2).
     */
    SUCCESS, RETRY, DISMISS;

    /**
     * @return true if this status is RETRY
     */
    public final boolean isRetry() {
        return this == RETRY;
    }

}
