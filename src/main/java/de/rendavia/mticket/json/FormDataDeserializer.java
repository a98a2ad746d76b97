/*
 * Turns a JSON object into a FormData map through JsonMaps.toMap, which fills the new FormData
 * with plain Java values and returns it.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonParseException;
import de.rendavia.mticket.json2.JsonMaps;
import de.rendavia.mticket.model.FormData;

import java.lang.reflect.Type;

public final class FormDataDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // JSON null gives a null FormData; arrays and primitives are rejected with
        // JsonParseException, so both "abc" and [1] fail.
        if (json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            return JsonMaps.toMap(json.getAsJsonObject(), new FormData());
        }
        throw new JsonParseException("Expected " + "object, found " + json);
    }
}
