package de.talnolor.data.json;

import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

/**
 * Helpers for reading JSON objects.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** The string member of the object; null when it is missing or null. */
    public static String getString(JsonObject object, String key) {
        if (object == null || !object.has(key)) return null;
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
