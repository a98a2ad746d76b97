/*
 * Picks the concrete barcode class from the object's "type" field and hands field mapping back to
 * the gson context: "linear" gives LinearBarcode and "circular" gives CircularBarcode.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.ticket.CircularBarcode;
import de.rendavia.mticket.model.ticket.LinearBarcode;

import java.lang.reflect.Type;

public final class BarcodeDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String id;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                // getAsString also accepts numeric primitives, so a "type" of 5 becomes "5" and
                // matches neither branch.
                id = jsonObject.get("type").getAsString();
                if (id.equals("linear")) {
                    return context.deserialize(json, LinearBarcode.class);
                } else if (id.equals("circular")) {
                    return context.deserialize(json, CircularBarcode.class);
                }
            }
        }

        // Non-objects, a missing or non-primitive "type", and any other type string all end here,
        // so the value becomes null rather than raising an error.
        return null;
    }
}
