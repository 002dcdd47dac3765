/*
 * Translates a hardware-device Reason into the matching ObdConnectionData value, one constant to
 * one constant. Each listed Reason has its own target. Any other Reason is logged and becomes
 * UNKNOWN, so the method returns a non-null value for every non-null input.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.obd;

import com.caltelix.cc.aftermarket.app.android.gdk.hwdevice.Reason;
import com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.model.ObdConnectionData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ObdConnectionReasonMapper {

	private static final Logger logger = LoggerFactory
			.getLogger("carla-fw-diagnosis--");

	/**
	 * A null reason throws NullPointerException at the switch, because switching on a null enum
	 * fails before any case is matched; the default branch does not catch that.
	 */
	public static ObdConnectionData toConnectionData(Reason reason) {

		ObdConnectionData data;

		switch (reason) {
			// Many names differ between the two enums, for example R_NAME_NOT_FOUND maps to
			// DEVICE_NOT_PAIRED and R_STARTED maps to CONNECTED, so check each row when either
			// enum changes.
			case R_BT_NOT_AKTIVE:	data = ObdConnectionData.BLUETOOTH_DISABLED; break;
			case R_DEVICE_DISAPPEARED: data = ObdConnectionData.DEVICE_DISAPPEARED; break;
			case R_STARTED: data = ObdConnectionData.CONNECTED; break;
			case R_STOPPED: data = ObdConnectionData.NOT_CONNECTED; break;
			case R_NAME_NOT_FOUND: data = ObdConnectionData.DEVICE_NOT_PAIRED; break;
			case R_DEVICE_NO_SPP:	data = ObdConnectionData.DEVICE_NO_SPP; break;
			case R_SMK_NOT_AVAILABLE:	data = ObdConnectionData.SMK_NOT_AVAILABLE; break;
			case R_NOT_CONNECTABLE:	data = ObdConnectionData.NOT_CONNECTABLE; break;
			case R_CONNECT_TIMEOUT:	data = ObdConnectionData.CONNECT_TIMEOUT; break;
			// The adapter error rows keep their numeric suffix on both sides, so
			// R_ADAPTER_ERROR_CAN_OFF_21 becomes ADAPTER_ERROR_CAN_OFF_21.
			case R_ADAPTER_ERROR_NO_AUTHENTICATION_01:	data = ObdConnectionData.ADAPTER_ERROR_NO_AUTHENTICATION_01; break;
			case R_ADAPTER_ERROR_AUTHENTICATION_FAILED_02:	data = ObdConnectionData.ADAPTER_ERROR_AUTHENTICATION_FAILED_02; break;
			case R_ADAPTER_ERROR_ADC_SELFTEST_ERROR_03:	data = ObdConnectionData.ADAPTER_ERROR_ADC_SELFTEST_ERROR_03; break;
			case R_ADAPTER_ERROR_MAC_ERROR_04:	data = ObdConnectionData.ADAPTER_ERROR_MAC_ERROR_04; break;
			case R_ADAPTER_ERROR_SELFTEST_ERROR_05:	data = ObdConnectionData.ADAPTER_ERROR_SELFTEST_ERROR_05; break;
			case R_ADAPTER_ERROR_INVALID_MAC_MAPPING_11:	data = ObdConnectionData.ADAPTER_ERROR_INVALID_MAC_MAPPING_11; break;
			case R_ADAPTER_ERROR_BT_RX_OVERFLOW_18:	data = ObdConnectionData.ADAPTER_ERROR_BT_RX_OVERFLOW_18; break;
			case R_ADAPTER_ERROR_CAN_OFF_21:	data = ObdConnectionData.ADAPTER_ERROR_CAN_OFF_21; break;
			case R_ADAPTER_ERROR_BT_TX_OVERFLOW_30:	data = ObdConnectionData.ADAPTER_ERROR_BT_TX_OVERFLOW_30; break;
			case R_ADAPTER_ERROR_CAN_RX_OVERFLOW_31:	data = ObdConnectionData.ADAPTER_ERROR_CAN_RX_OVERFLOW_31; break;
			case R_ADAPTER_ERROR_CAN_TX_OVERFLOW_32:	data = ObdConnectionData.ADAPTER_ERROR_CAN_TX_OVERFLOW_32; break;
			case R_BUS_ERROR_35:	data = ObdConnectionData.BUS_ERROR_35; break;
			case R_NO_PING: data = ObdConnectionData.NO_PING; break;
			case R_ILLEGAL_STATE_BT_DISCOVERY: data = ObdConnectionData.ILLEGAL_STATE_BT_DISCOVERY; break;
			case R_WRONG_PARTMU_VERSION: data = ObdConnectionData.WRONG_PARTMU_VERSION; break;
			// Reached by any Reason constant that has no case above, including constants added
			// later, until a row is added for them.
			default:
				logger.error("Unknown reason" + reason);
				data = ObdConnectionData.UNKNOWN;
				break;
		}

		return data;
	}
}
