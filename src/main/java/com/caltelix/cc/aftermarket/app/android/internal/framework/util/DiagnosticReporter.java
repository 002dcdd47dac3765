/*
 * Emits diagnosis progress and battery-level changes as tab-separated protocol messages. The
 * public constructor routes every message through ProtocolMessageDispatcher with the given
 * context. beginDiagnosis, logStep, endDiagnosis and logBatteryLevel build their detail strings
 * with joinFields and pass them to send, all under the BATTERY_CHANGE id.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.util;

import android.content.Context;

import com.caltelix.cc.aftermarket.app.android.internal.framework.androidimpl.status.BatteryInfo;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageDispatcher;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageId;
import com.caltelix.cc.aftermarket.app.android.internal.framework.protocol.ProtocolMessageListener;

public final class DiagnosticReporter
    {
	private final ProtocolMessageListener sender;

	/**
	 * Static, so the last reported level is shared by all instances; it is NaN until the first
	 * reading.
	 */
	private static double lastBatteryLevel = Double.NaN;

	private DiagnosticReporter(ProtocolMessageListener sender)
	    {
		this.sender = sender;
	    }

	public DiagnosticReporter(Context context)
	    {
		this(new ProtocolMessageListener()
		    {
			@Override
			public void onProtocolMessage(ProtocolMessageId id, String details)
			    {
				ProtocolMessageDispatcher.sendProtocolMessage(context, id, details);
			    }
		    });
	    }

	public void beginDiagnosis(int stepCount, String title)
	    {
		String details = joinFields("begin", "Diagnosing", Integer.toString(stepCount), title);
		send(ProtocolMessageId.BATTERY_CHANGE, details);
	    }

	public void send(ProtocolMessageId id, String details)
	    {
		sender.onProtocolMessage(id, details);
	    }

	/**
	 * Every field, including the last, is followed by a tab. For example, the fields end,
	 * Diagnosing and 42 come out as those three words each followed by a tab character.
	 */
	public static String joinFields(String... fields)
	    {
		StringBuilder joined = new StringBuilder();

		for (String field : fields)
		    {
			joined.append(field).append('\t');
		    }

		return joined.toString();
	    }

	public void logStep(long stepNumber, String stepTitle, String message)
	    {
		String details = joinFields("in", "Diagnosing", Long.toString(stepNumber), stepTitle, message);
		send(ProtocolMessageId.BATTERY_CHANGE, details);
	    }

	public void endDiagnosis(long timestamp)
	    {
		String details = joinFields("end", "Diagnosing", Long.toString(timestamp));
		send(ProtocolMessageId.BATTERY_CHANGE, details);
	    }

	public void logBatteryLevel(Context context)
	    {
		double previousLevel = lastBatteryLevel;
		lastBatteryLevel = BatteryInfo.getBatteryLevel(context);

		// Sends only when the new reading is valid and differs from the previous one. After a NaN
		// reading the stored value is NaN, so the next valid reading is sent again.
		if (!Double.isNaN(lastBatteryLevel) && previousLevel != lastBatteryLevel)
		    {
			send(ProtocolMessageId.BATTERY_CHANGE, joinFields("batteryLevel", Double.toString(lastBatteryLevel)));
		    }
	    }
    }
