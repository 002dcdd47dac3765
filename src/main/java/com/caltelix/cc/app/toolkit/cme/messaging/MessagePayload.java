package com.caltelix.cc.app.toolkit.cme.messaging;

/**
 * Payload of a message handed to a {@link MessageListener}.
 */
public interface MessagePayload
{
}
