/*
 * Read-only view of a diagnosis preview step: completion state, pending action token,
 * repeatability, and whether the cycle is finished.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.caltelix.cc.aftermarket.app.android.diaglogic.values.Values;

public interface PreviewStep {

	/**
	 * Fallback step marked completed and not repeatable. The completed flag alone makes isFinished
	 * return true for it.
	 */
	public static final PreviewStep DEFAULT_STEP = new PreviewStepImpl(Values.DiagPreview
		.newBuilder()
		.setCycleCompleted(true)
		.setRepeatable(false).build());

	boolean hasCompletionFlag();
	
	boolean isCycleCompleted();

	String getPendingActionToken();

	boolean isRepeatable();

	boolean isFinished();
}
