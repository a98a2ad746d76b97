/*
 * Maps an init-parameters object to its class by its "type" field ("MobilePay" to
 * InitParametersOrder, "GooglePay" to InitParametersGooglePay), with the gson context doing the
 * field mapping.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.mticket.model.checkout.payment.InitParametersGooglePay;
import de.rendavia.mticket.model.checkout.payment.InitParametersOrder;

import java.lang.reflect.Type;

public class PaymentTypeDeserializer implements JsonDeserializer {
    private static final String TAG = "g";

    @Override
    public Object deserialize(JsonElement jsonItem, Type type, JsonDeserializationContext context) {

        String itemType;
        if (jsonItem.isJsonObject()) {
            JsonObject jsonObject = jsonItem.getAsJsonObject();
            if (jsonObject.has("type") && jsonObject.get("type").isJsonPrimitive()) {
                itemType = jsonObject.get("type").getAsString();
                // Matching is case-sensitive, so "mobilepay" falls through to null.
                if (itemType.equals("MobilePay")) {
                    return context.deserialize(jsonItem, InitParametersOrder.class);
                } else if (itemType.equals("GooglePay")) {
                    return context.deserialize(jsonItem, InitParametersGooglePay.class);
                }
            }
        }

        // Any other type, a missing or non-primitive "type", or a non-object input gives null.
        return null;
    }
}
