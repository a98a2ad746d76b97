/*
 * Returns the value of a key only when it holds a JSON string; absent keys, JSON null, numbers,
 * booleans, objects and arrays all give null, so {"n":5} yields null for "n".
 */
package de.rendavia.mticket.json2;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;

public final class JsonStrings {

    public static String getString(JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            final JsonElement asJsonElement = jsonObject.get(key);
            if (asJsonElement.isJsonPrimitive()) {
                final JsonPrimitive primitive = jsonObject.getAsJsonPrimitive(key);
                if (primitive.isString()) {
                    return primitive.getAsString();
                }
            }
        }
        return null;
    }
}
