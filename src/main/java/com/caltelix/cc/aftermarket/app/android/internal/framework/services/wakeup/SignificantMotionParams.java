package com.caltelix.cc.aftermarket.app.android.internal.framework.services.wakeup;

/**
 * When accelerometer samples count as a significant movement of the device.
 */
public final class SignificantMotionParams {

    /**
     * Change of acceleration above which a sample counts as a movement.
     */
    public final float movementThreshold;

    /**
     * Number of recent samples looked at.
     */
    public final int historySize;

    /**
     * Number of movements among the recent samples that make a significant movement.
     */
    public final int requiredMovementCount;

    public SignificantMotionParams(final float movementThreshold, final int historySize,
                                   final int requiredMovementCount) {
        this.movementThreshold = movementThreshold;
        this.historySize = historySize;
        this.requiredMovementCount = requiredMovementCount;
    }
}
