/*
 * Gson adapter that reads JSON scalars as Comparable values and writes them back with Gson's
 * default handling for their runtime class. Arrays and objects are rejected with
 * JsonParseException. GsonProvider registers it for the Comparable<?> type.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.backend.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Type adapter reading JSON primitives as {@link Comparable} values.
 */
public final class ComparableTypeAdapter extends TypeAdapter {

    public final static Type comparableType = new TypeToken<Comparable<?>>() { }.getType();
    private Gson gson = new Gson();

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        final Object result;
        switch (jsonReader.peek()) {
            case NUMBER:
                final String string = jsonReader.nextString();
                System.err.println("number=" + string);
                // check whether a long, or a double, suffice to represent the number
                final boolean containsDotOrEe = string.indexOf('.') != -1 || string.indexOf('e') != -1 || string.indexOf('E') != -1;
                // Digits only become a Long, and anything with a dot or exponent becomes a Double:
                // "42" gives 42L and "1.5e3" gives 1500.0. An integer beyond the long range makes
                // Long.parseLong throw NumberFormatException.
                result = containsDotOrEe ? (Object) Double.parseDouble(string) : (Object) Long.parseLong(string);
                break;
            case BEGIN_ARRAY:
                throw new JsonParseException("ComparableAdapter#read: peek BEGIN_ARRAY");
            case BEGIN_OBJECT:
                throw new JsonParseException("ComparableAdapter#read: peek BEGIN_OBJECT");
            default:
                // A plain Gson reads strings, booleans and JSON null as Object, giving String,
                // Boolean or null.
                result = gson.fromJson(jsonReader, Object.class);
        }
        return result;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // The runtime class is used, so a Long is written as a number and a String as a string.
        gson.toJson((Comparable) value, value.getClass(), writer);
    }
}
