/*
 * Turns JSON date strings whose zone is written as the text CEST or CET into Date values for Gson.
 * deserialize passes the element's string to parseDateString, which picks one of two shared
 * formats by looking for CEST. Blank or unparsable text gives null instead of an error.
 */
package com.ixtatia.mercedesproadapterapp.android.app.manager.backend.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Deserializes dates sent with a literal CEST or CET zone marker.
 */
public final class GsonDateDeserializer implements JsonDeserializer<Date> {
    /**
     * The zone names are quoted literals, so parsing uses the format's default time zone, not the
     * zone written in the text.
     */
    private final static DateFormat cestFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CEST' yyyy", Locale.US);
    private final static DateFormat cetFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CET' yyyy", Locale.US);

    @Override
    public Date deserialize(final JsonElement json,
            final Type typeofT,
            final JsonDeserializationContext context) throws JsonParseException {

        return parseDateElement(json);


    }

    private static Date parseDateElement(JsonElement dateElement) throws JsonParseException {
        try {
            return parseDateString(dateElement.getAsJsonPrimitive().getAsString());
        } catch (ParseException e) {
            throw new JsonParseException(e.getMessage(), e);
        }
    }

    /**
     * Static synchronized because both formats are shared static SimpleDateFormat objects, which
     * keep mutable state while parsing.
     */
    private static synchronized Date parseDateString(String dateText) throws ParseException {
        if (dateText == null || dateText.trim().isEmpty()) {
            return null;
        }
        //Parse leniently
        cestFormat.setLenient(true);
        cetFormat.setLenient(true);
        try {
            // Text without CEST goes to the CET pattern, so a string with another zone or none
            // fails there and ends as null.
            if (dateText.contains("CEST")) {
                return cestFormat.parse(dateText);
            } else {
                return cetFormat.parse(dateText);
            }
        }catch (ParseException pe) {
            return null; // unparsable dates yield null
        }
    }
}
