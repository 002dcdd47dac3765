package com.caltelix.cc.aftermarket.app.android.internal.framework.services;

/**
 * Motivation for waking up framework service.
 */
public enum DiagnosisWakeUpTrigger {
	/**
	 * The declaration order fixes each ordinal, with NO_TRIGGER at 0.
	 */
	NO_TRIGGER,
	TIME_TRIGGER,
	MOVEMENT_TRIGGER,
	OBD_ADAPTER_TRIGGER;
}
