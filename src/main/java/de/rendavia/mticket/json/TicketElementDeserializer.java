/*
 * Gson deserializer that picks a concrete TicketElement subclass from the object's string "type"
 * field. Most types are handed back to the surrounding context, so adapters registered there also
 * apply to their contents. Animated images instead use a fresh Gson that has only a
 * BarcodeDeserializer registered. An "inherit" type yields an empty InheritElement without reading
 * further fields. Input that is not an object, lacks a primitive type, or names an unknown type
 * yields null.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.Gson;
import de.rendavia.gson.GsonBuilder;
import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.ticket.AnalogClockElement;
import de.rendavia.mticket.model.ticket.Barcode;
import de.rendavia.mticket.model.ticket.ColorElement;
import de.rendavia.mticket.model.ticket.CountdownSecurityMethod;
import de.rendavia.mticket.model.ticket.CountupSecurityMethod;
import de.rendavia.mticket.model.ticket.AnimatedImageElement;
import de.rendavia.mticket.model.ticket.DotsTicketData;
import de.rendavia.mticket.model.ticket.GradientColorElement;
import de.rendavia.mticket.model.ticket.GyroscopeImageElement;
import de.rendavia.mticket.model.ticket.ImageElement;
import de.rendavia.mticket.model.ticket.InheritElement;
import de.rendavia.mticket.model.ticket.TextElement;
import de.rendavia.mticket.model.ticket.TicketElement;

import java.lang.reflect.Type;

/**
 * Deserializes {@link TicketElement}
 */
public final class TicketElementDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            // The type must be a JSON primitive; for example, {"type":{}} or a missing type falls
            // through to null instead of throwing.
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                // Matching below uses exact, case-sensitive string equality; for example, "Text"
                // is unknown and gives null.
                String type = jsonObject.get("type").getAsString();

                if (type.equals("inherit")) {
                    return new InheritElement();
                }
                if (type.equals("text")) {
                    return context.deserialize(json, TextElement.class);
                }
                if (type.equals("color")) {
                    return context.deserialize(json, ColorElement.class);
                }
                if (type.equals("gradient_color")) {
                    return context.deserialize(json, GradientColorElement.class);
                }
                if (type.equals("analog_clock")) {
                    return context.deserialize(json, AnalogClockElement.class);
                }
                if (type.equals("image")) {
                    return context.deserialize(json, ImageElement.class);
                }
                if (type.equals("animated_image")) {
                    // This separate Gson does not share the adapters registered on the outer
                    // context, including this deserializer. Ticket elements nested inside an
                    // animated image are therefore not dispatched by type here.
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(Barcode.class, new BarcodeDeserializer());
                    final Gson gson = gsonBuilder.create();
                    return gson.fromJson(json, AnimatedImageElement.class);
                }
                if (type.equals("countdown_security_method")) {
                    return context.deserialize(json, CountdownSecurityMethod.class);
                }
                if (type.equals("countup_security_method")) {
                    return context.deserialize(json, CountupSecurityMethod.class);
                }
                if (type.equals("security_dots")) {
                    return context.deserialize(json, DotsTicketData.class);
                }
                if (type.equals("gyroscope_image")) {
                    return context.deserialize(json, GyroscopeImageElement.class);
                }
            }
        }
        // Unsupported or corrupt elements yield null
        return null;
    }
}
