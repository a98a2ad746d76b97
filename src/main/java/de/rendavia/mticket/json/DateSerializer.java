/*
 * Emits a single numeric JSON primitive for every value, so the output carries no time zone or
 * pattern.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Serializes dates as millisecond timestamps, or -1 for null.
 */
public class DateSerializer implements JsonSerializer {
    private static final String TAG = "d";

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        long millis;
        if (src != null) {
            // The cast throws ClassCastException if an object that is not a Date is passed in.
            final Date date = (Date) src;
            millis = date.getTime();
        } else {
            millis = -1;
        }
        // JsonPrimitive holds the full long, so a Date 1.5 seconds after the epoch is written as
        // 1500.
        return new JsonPrimitive(millis);
    }

}
