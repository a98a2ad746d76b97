/*
 * Chooses the correction subclass from the object's "type" field ("date" to DateCorrection,
 * "subproduct" to SubProductCorrection) and lets the gson context fill in its fields.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.validation.DateCorrection;
import de.rendavia.mticket.model.validation.SubProductCorrection;

import java.lang.reflect.Type;

public final class FieldTypeDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String type;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                type = jsonObject.get("type").getAsString();
                // The comparison is exact and case-sensitive, so "Date" or "DATE" do not match.
                if ("date".equals(type)) {
                    return context.deserialize(json, DateCorrection.class);
                } else if ("subproduct".equals(type)) {
                    return context.deserialize(json, SubProductCorrection.class);
                }
            }
        }

        // Non-objects, a missing or non-primitive "type", and unknown type strings all yield null
        // for this element instead of an exception.
        return null;
    }
}
