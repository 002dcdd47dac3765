package com.caltelix.cc.aftermarket.app.android.internal.framework.protocol;

/**
 * A simple listener for protocol messages.
 * 
 * Should be implemented, if a certain component
 * of the framework would like to react upon incoming
 * protocol messages.
 */
public interface ProtocolMessageListener {

	/**
	 * A callback method for receiving protocol messages.
	 *
	 * @param id - the protocol message id
	 * @param message - the message string
	 */
	void onProtocolMessage(final ProtocolMessageId id, final String message);

}
