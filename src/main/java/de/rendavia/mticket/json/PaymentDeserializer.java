/*
 * Chooses the payment method class from the object's "id" field: "mobile_pay" and "google_pay" get
 * their own subclasses, and every other id falls back to PaymentAppData, each filled in by the
 * gson context.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.checkout.payment.GooglePayMethod;
import de.rendavia.mticket.model.checkout.payment.MobilePayMethod;
import de.rendavia.mticket.model.checkout.payment.PaymentAppData;

import java.lang.reflect.Type;

public final class PaymentDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String id;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("id") && jsonObject.get("id").isJsonPrimitive()) {
                id = jsonObject.get("id").getAsString();
                if (id.equals("mobile_pay")) {
                    return context.deserialize(json, MobilePayMethod.class);
                } else if (id.equals("google_pay")) {
                    return context.deserialize(json, GooglePayMethod.class);
                } else {
                    return context.deserialize(json, PaymentAppData.class);
                }
            }
        }
        // Only non-objects and a missing or non-primitive "id" reach this null.
        return null;
    }
}
