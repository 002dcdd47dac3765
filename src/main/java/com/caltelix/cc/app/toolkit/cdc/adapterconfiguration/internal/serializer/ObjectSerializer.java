package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer;

/**
 * Converts data objects to JSON and back.
 */
public interface ObjectSerializer {

    String toJSON(Object obj) throws ObjectSerializerException;

    <T> T toObject(String json, Class<T> clazz) throws ObjectSerializerException;
}
