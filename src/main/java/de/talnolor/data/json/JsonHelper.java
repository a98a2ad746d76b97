package de.talnolor.data.json;

import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

/**
 * Helpers for reading members of JSON objects.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    private static JsonElement member(JsonObject object, String key) {
        if (object == null || !object.has(key)) return null;
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    /** The boolean member; null when it is missing. */
    public static Boolean getBoolean(JsonObject object, String key) {
        JsonElement element = member(object, key);
        return element == null ? null : element.getAsBoolean();
    }

    /** The string member; null when it is missing. */
    public static String getString(JsonObject object, String key) {
        JsonElement element = member(object, key);
        return element == null ? null : element.getAsString();
    }
}
