/*
 * Gives each protocol message type a fixed string id, which ProtocolMessageDispatcher puts into
 * the intent as the message id extra.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

/**
 * The protocol message id as enumeration
 */
public enum ProtocolMessageId {
	IN_VEHICLE_CHANGE("FW000101"),
	DOZE_MODE_CHANGE("FW000102"),
	BATTERY_CHANGE("FW000103"),
	SIGNIFICANT_MOTION("FW000104"),
	WORKFLOW("FW000105");

	final String id;

	ProtocolMessageId(String id) {
		this.id = id;
	}
}
