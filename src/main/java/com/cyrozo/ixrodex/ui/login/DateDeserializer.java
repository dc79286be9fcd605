/*
 * Turns a JSON date value into a Date and accepts several encodings. A JSON null gives null, and a
 * number is read as epoch milliseconds. Text is tried against fixed ISO-style patterns in UTC,
 * then against the US and default-locale DateFormat date-time forms. Text that none of these parse
 * raises JsonParseException.
 */
package com.cyrozo.ixrodex.ui.login;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads dates sent as epoch milliseconds, as ISO 8601 text or in Gson's default text form.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    /**
     * Longest pattern first: DateFormat.parse(String) may stop before the end of the text, so
     * "yyyy-MM-dd" listed first would accept a full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSX",
            "yyyy-MM-dd'T'HH:mm:ssX",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull())
            return null;
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        // Numbers are read as milliseconds since the epoch, not as seconds.
        if (primitive.isNumber())
            return new Date(primitive.getAsLong());
        String text = primitive.getAsString();
        for (String pattern : PATTERNS) {
            // A new SimpleDateFormat per attempt, because instances are not thread-safe and Gson
            // may run this from several threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // Patterns without X read their fields as UTC. The X patterns take the offset from the
            // text instead.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        // US locale first, then the device locale. Both use the default time zone.
        for (DateFormat format : new DateFormat[]{
                DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, Locale.US),
                DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT)}) {
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
