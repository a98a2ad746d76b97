/*
 * Picks the identifier class from the object's "type" field: "RenteRo" yields an IntIdentifier and
 * "external" a StringIdentifier, both built by the gson context.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.cart.IntIdentifier;
import de.rendavia.mticket.model.cart.StringIdentifier;

import java.lang.reflect.Type;

public final class TicketTypeDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String id;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                id = jsonObject.get("type").getAsString();
                // The match is exact and case-sensitive; other spellings fall through to null.
                if (id.equals("RenteRo")) {
                    return context.deserialize(json, IntIdentifier.class);
                } else if (id.equals("external")) {
                    return context.deserialize(json, StringIdentifier.class);
                }
            }
        }
        // Non-objects, a missing or non-primitive "type", and unknown types all yield null.
        return null;
    }
}
