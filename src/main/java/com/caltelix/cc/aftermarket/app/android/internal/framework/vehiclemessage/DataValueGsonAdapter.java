/*
 * Serializes DataValue objects to a flat JSON object and parses them back through Gson's streaming
 * TypeAdapter API. Writing emits the timestamp, then type and value, then unit and name. The
 * value's encoding is left to the ValueTypeJsonFormat constant whose class equals the value's
 * class. Reading parses the next element into a tree, requires name, type and value, and picks the
 * format by its JSON type name. It then rebuilds the DataValue through DataValueBuilder, so the
 * type names that write emits are the ones read looks up.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValue;
import com.caltelix.cc.aftermarket.app.android.framework.vehiclemessage.DataValueBuilder;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DataValueGsonAdapter extends TypeAdapter {
    private static final Logger logger = LoggerFactory.getLogger("carla-fw-backend----");

    /**
     * Used only by read, to parse the next element into a JsonElement tree.
     */
    private final Gson gson;

    public DataValueGsonAdapter(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, Object t) throws IOException {
        // The raw TypeAdapter hands in Object, so anything other than a DataValue or null fails
        // this cast with ClassCastException.
        DataValue dataValue = (DataValue) t;

        // A null DataValue is written as JSON null, which read maps back to a null DataValue.
        if (dataValue == null) {
            jsonWriter.nullValue();

            logger.error("DataValueGsonAdapter#write DataValue null:");
            return;
        }

        jsonWriter.beginObject();

        // The timestamp is written even when value, unit and name are absent.
        jsonWriter.name("timestamp").value(dataValue.getTimestamp());

        final Comparable value = dataValue.getValue();
        // A null value skips both type and value, and read rejects an object without them, so such
        // a DataValue is not accepted back by read.
        if (value != null) {
            final Class<?> valueClass = value.getClass();

            // Matching is by exact class, so a Short value finds no constant and write throws
            // JsonIOException. Example: a Double 3.5 with unit km, name speed and timestamp 1000
            // becomes {"timestamp":1000,"type":"tDouble","value":3.5,"unit":"km","name":"speed"}.
            final ValueTypeJsonFormat valueTypeJsonFormat = ValueTypeJsonFormat.fromValueType(valueClass);
            if (valueTypeJsonFormat == null) {
                throw new JsonIOException("unsupported class " + valueClass.getName() + "for DataValue#value class");
            }

            jsonWriter.name("type").value(valueTypeJsonFormat.jsonName);

            jsonWriter.name("value");

            valueTypeJsonFormat.writeJsonValue(value, jsonWriter);
        }

        if (dataValue.getUnit() != null) {
            jsonWriter.name("unit").value(dataValue.getUnit());
        }

        if (dataValue.getName() != null) {
            jsonWriter.name("name").value(dataValue.getName());
        }

        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        DataValue dataValue;

        // The JSON null is consumed, which leaves the reader past it, and it yields a null
        // DataValue.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();

            logger.error("DataValueGsonAdapter#read DataValue null: " + jsonReader.toString());
            dataValue = null;
        } else {
            // The element must be a JSON object; any other element fails the assignment with
            // ClassCastException.
            final JsonObject jsonObject = gson.fromJson(jsonReader, JsonElement.class);

            // name and type must be present as JSON primitives, otherwise requireString throws
            // JsonParseException.
            final String name = requireString(jsonObject, "name");

            final String type = requireString(jsonObject, "type");

            // Gson returns null here only when the key is absent.
            final JsonPrimitive jsonValue = jsonObject.getAsJsonPrimitive("value");
            if (jsonValue == null) {
                throw new JsonParseException("missing value for DataValue with name=" + name);
            }

            final ValueTypeJsonFormat valueTypeJsonFormat = ValueTypeJsonFormat.fromJsonName(type);
            if (valueTypeJsonFormat == null) {
                throw new JsonParseException("unknown type '" + type + "' for DataValue with name=" + name);
            }


            final long timestamp;
            // A missing or non-primitive timestamp defaults to 0. A numeric string such as "1500"
            // parses to 1500, while a non-numeric string throws NumberFormatException.
            if (jsonObject.has("timestamp")) {
                final JsonElement timestampGson = jsonObject.get("timestamp");

                if (timestampGson.isJsonPrimitive()) {
                    final JsonPrimitive timestampPrimitive = timestampGson.getAsJsonPrimitive();

                    timestamp = timestampPrimitive == null ? 0L : timestampPrimitive.getAsLong();
                } else {
                    timestamp = 0L;
                }
            } else {
                timestamp = 0L;
            }

            final String unit = optString(jsonObject, "unit");

            // Example: type "tInteger" with value 42 yields Integer 42 through
            // INTEGER.parseJsonValue.
            final Object value = valueTypeJsonFormat.parseJsonValue(jsonValue);

            // setValue takes a Comparable, so a parsed value that is not one is rejected with
            // JsonParseException.
            if (value instanceof Comparable) {
                final DataValueBuilder dataValueBuilder = new DataValueBuilder()
                        .setName(name)
                        .setValue((Comparable) value);
                dataValueBuilder.unit = unit;
                dataValue = dataValueBuilder
                        .setTimestamp(timestamp)
                        .buildValue();
            } else {
                throw new JsonParseException("supported type '" + type + "' for DataValue with name=" + name);
            }
        }

        return dataValue;
    }

    /**
     * Turns a null from optString into JsonParseException, so an absent key, a JSON null and a
     * non-primitive value all fail the same way.
     */
    @NonNull
    private static String requireString(JsonObject jsonObject, String key) {
        String value = optString(jsonObject, key);

        if (value == null) {
            throw new JsonParseException("missing name for DataValue");
        }

        return value;
    }

    /**
     * Returns null for an absent key and for any non-primitive element, JSON null included. A
     * number or boolean comes back in its string form, e.g. 12 as "12".
     */
    private static String optString(JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            final JsonElement gsonValue = jsonObject.get(key);
            if (gsonValue.isJsonPrimitive()) {
                final JsonPrimitive nameJson = gsonValue.getAsJsonPrimitive();

                return nameJson == null ? null : nameJson.getAsString();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
