package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer;

/**
 * A data object could not be converted to or from JSON.
 */
public class ObjectSerializerException extends Exception {

    public ObjectSerializerException(final String message, final Exception cause) {
        super(message, cause);
    }
}
