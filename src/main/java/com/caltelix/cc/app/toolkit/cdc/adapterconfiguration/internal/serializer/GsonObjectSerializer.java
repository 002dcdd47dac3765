/*
 * Converts objects to JSON and back with a default Gson instance, checking inputs first and
 * wrapping any failure from Gson in an ObjectSerializerException after logging it.
 */
package com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.Assert;
import com.caltelix.cc.app.toolkit.cdc.adapterconfiguration.internal.utils.LogUtils;

final class GsonObjectSerializer implements ObjectSerializer {

    private final Gson gson;

    GsonObjectSerializer() {
        // Gson's default settings apply here, so for example null fields are left out of the
        // output.
        this.gson = new GsonBuilder().create();
    }

    @Override
    public final String toJSON(final Object obj) throws ObjectSerializerException {
        Assert.assertNotEmpty(obj, "obj");
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            String message = "Exception occurred while serializing object";
            LogUtils.error(message, e);
            throw new ObjectSerializerException(message, e);
        }
    }

    @Override
    public final <T> T toObject(final String json, final Class<T> clazz) throws ObjectSerializerException {
        Assert.assertNotEmpty(json, "json");
        Assert.assertNotEmpty(clazz, "clazz");
        try {
            // The JSON must describe a type that fits clazz; malformed text or a mismatched type
            // surfaces as the wrapped exception rather than as Gson's own.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            String message = "Exception occurred while deserializing JSON msg";
            LogUtils.error(message, e);
            throw new ObjectSerializerException(message, e);
        }
    }
}
