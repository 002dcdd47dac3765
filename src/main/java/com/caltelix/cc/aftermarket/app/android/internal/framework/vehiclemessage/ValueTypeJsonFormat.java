package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclemessage;

import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Representation of the value types of a {@code DataValue} for usage in JSON.
 */
public enum ValueTypeJsonFormat {
    /**
     * Each constant pairs the Java class held by a DataValue with the type name used in JSON, and
     * converts values of that class only.
     */
    INTEGER(Integer.class, "tInteger") {
        @Override
        final Object parseJsonValue(JsonPrimitive jsonValue) {
            // A number with a fraction is cut by Gson's intValue, so 3.9 reads as 3; a non-numeric
            // string throws NumberFormatException.
            return jsonValue.getAsInt();
        }

        @Override
        final void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException {
            // The cast throws ClassCastException when the value's class does not match this
            // constant.
            jsonWriter.value((Integer)value);
        }
    },
    LONG(Long.class, "tLong") {
        @Override
        final Object parseJsonValue(final JsonPrimitive jsonValue) {
            return jsonValue.getAsLong();
        }

        @Override
        final void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException {
            jsonWriter.value((Long)value);
        }
    },
    FLOAT(Float.class, "tFloat") {
        @Override
        final Object parseJsonValue(final JsonPrimitive jsonValue) {
            return jsonValue.getAsFloat();
        }

        @Override
        final void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException {
            jsonWriter.value((Float)value);
        }
    },
    DOUBLE(Double.class, "tDouble") {
        @Override
        final Object parseJsonValue(final JsonPrimitive jsonValue) {
            return jsonValue.getAsDouble();
        }

        @Override
        final void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException {
            jsonWriter.value((Double)value);
        }
    },
    STRING(String.class, "tString") {
        @Override
        final Object parseJsonValue(final JsonPrimitive jsonValue) {
            return jsonValue.getAsString();
        }

        @Override
        final void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException {
            jsonWriter.value((String)value);
        }
    },
    BOOLEAN(Boolean.class, "tBoolean") {
        @Override
        final Object parseJsonValue(final JsonPrimitive jsonValue) {
            return jsonValue.getAsBoolean();
        }

        @Override
        final void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException {
            jsonWriter.value((Boolean)value);
        }
    };

    /**
     * Written as the "type" field by DataValueGsonAdapter, which reads it directly.
     */
    final String jsonName;

    private final Class valueType;

    /**
     * Names accepted only when parsing. No constant declares any, so each array is empty and only
     * jsonName matches.
     */
    private final String[] otherJsonNames;

    ValueTypeJsonFormat(final Class valueType, final String jsonName, final String... otherJsonNames) {
        this.jsonName = jsonName;
        this.valueType = valueType;
        this.otherJsonNames = otherJsonNames;
    }

    /** @return the {@code ValueTypeJsonFormat} or {@code null} if {@code jsonName} could not be found. */
    public static ValueTypeJsonFormat fromJsonName(String jsonName) {
        // The first match in declaration order wins. A null jsonName matches nothing and yields
        // null.
        for (ValueTypeJsonFormat valueTypeJsonFormat : values()) {
            if (valueTypeJsonFormat.jsonName.equals(jsonName)) {
                return valueTypeJsonFormat;
            }
            for (String otherJsonName : valueTypeJsonFormat.otherJsonNames) {
                if (otherJsonName.equals(jsonName)) {
                    return valueTypeJsonFormat;
                }
            }
        }

        return null;
    }

    /** @return the {@code ValueTypeJsonFormat} or {@code null} if {@code valueType} does not match any of the declared enum constants. */
    public static ValueTypeJsonFormat fromValueType(Class<?> valueType) {
        // Exact class equality, so a boxed type not listed here, such as Short, yields null. A
        // null valueType also yields null.
        for (ValueTypeJsonFormat valueTypeJsonFormat : values()) {
            if (valueTypeJsonFormat.valueType.equals(valueType)) {
                return valueTypeJsonFormat;
            }
        }
        return null;
    }

    /**
     * Parses value representation of this kind as found in a JSON payload.
     *
     * @return the value of the type dependent of the enum constant
     */
    abstract Object parseJsonValue(final JsonPrimitive jsonValue);

    /**
     * Writes value of the type dependent of the enum constant
     *
     * @throws ClassCastException if the {@code value} is not compatible with this {@link ValueTypeJsonFormat}
     */
    abstract void writeJsonValue(final Object value, final JsonWriter jsonWriter) throws IOException;
}
