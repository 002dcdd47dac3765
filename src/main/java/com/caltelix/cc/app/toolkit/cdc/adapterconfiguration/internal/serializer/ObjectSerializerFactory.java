package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer;

/**
 * Only the enum constant is a singleton.
 */
public enum ObjectSerializerFactory {

    SINGLETON;

    /**
     * Gets serializer used for serializing java data objects into JSON string representation.
     *
     * @return serializer
     */
    public final ObjectSerializer getSerializer() {
        // Each call builds a new serializer instance.
        return new GsonObjectSerializer();
    }
}
