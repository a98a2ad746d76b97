/*
 * Parses strings with the pattern yyyy-MM-dd HH:mm:ss, interpreted in the active backend's time
 * zone, and takes numbers as epoch milliseconds; every other input yields null.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.backend.BackendManager;
import de.rendavia.mticket.common.LogCat;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Deserializes date strings and millisecond timestamps to Date objects.
 */
public class DateDeserializer implements JsonDeserializer {
    private static final String TAG = "c";

    /**
     * There is one SimpleDateFormat per deserializer instance; SimpleDateFormat keeps internal
     * state, so one instance should not parse on several threads at once.
     */
    private DateFormat dateFormat;

    public DateDeserializer() {
        this("yyyy-MM-dd HH:mm:ss");
    }

    private DateDeserializer(String pattern) {
        dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // The backend time zone is read only once, at construction, so an instance created before
        // a backend change keeps reading strings in the earlier zone; a time of 12:00:00 means
        // noon in that zone.
        dateFormat.setTimeZone(BackendManager.getActiveBackend().getTimeZone());
    }

    @Override
    public Object deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {
        return parseDate(jsonElement);
    }

    private Date parseDate(JsonElement jsonElement) {
        try {
            if (jsonElement.isJsonPrimitive()) {
                final JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
                if (primitive.isString()) {
                    // DateFormat.parse reads from the start of the string and ignores trailing
                    // text; if the start does not fit the pattern, it throws ParseException, which
                    // is logged below and yields null.
                    return dateFormat.parse(primitive.getAsString());
                } else if (primitive.isNumber()) {
                    // The number is read as epoch milliseconds, so 0 becomes the epoch itself and
                    // 1500 becomes 1.5 seconds after it.
                    return new Date(primitive.getAsLong());
                }
            }
        } catch (ParseException e) {
            LogCat.e(TAG, "deserialize " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        // JSON null, booleans, arrays, objects and unparseable strings all reach this return.
        return null;
    }
}
