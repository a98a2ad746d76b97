/*
 * Gson serializer that writes a TmsProductSource as its class name, quantity, product identifiers,
 * validity begin, price, currency and tariff, comfort and customer-type identifiers. The start,
 * via and destination locations go through the serialization context, so adapters registered on
 * the same Gson, such as the station serializer in InvocationJson, handle them.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;
import de.rendavia.mticket.TmsProductSource;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public final class TmsTicketSerializer implements JsonSerializer<TmsProductSource> {

    @Override
    public JsonElement serialize(TmsProductSource src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject o = new JsonObject();

        o.addProperty("class", src.getClass().getName());
        o.addProperty("quantity", src.getTMSQuantity());
        o.addProperty("productOwnerIdentifier", src.getTMSProductOwnerIdentifier());
        o.addProperty("productIdentifier", src.getTMSProductIdentifier());

        Date date = src.getTMSValidityBegin();
        // A missing validity begin is written as -1. Otherwise it is written as milliseconds since
        // the epoch.
        o.addProperty("validityBegin", date == null ? -1L : date.getTime());

        o.addProperty("price", src.getTMSPrice());
        o.addProperty("currency", src.getTMSCurrency());
        o.addProperty("tariffLevelIdentifier", src.getTMSTariffLevelIdentifier());
        o.addProperty("comfortLevelIdentifier", src.getTMSComfortLevelIdentifier());
        o.addProperty("customerTypeIdentifier", src.getTMSCustomerTypeIdentifier());

        JsonArray tariffZoneIdentifiersArray = new JsonArray();
        List<String> list = src.getTMSTariffZoneIdentifiers();
        if (list != null)
            for (String tariffZoneIdentifier : list)
                tariffZoneIdentifiersArray.add(new JsonPrimitive(tariffZoneIdentifier));

        // Each location is passed to context.serialize, which picks the adapter for its runtime
        // type.
        o.add("startLocation", context.serialize(src.getTMSStartLocation()));
        o.add("viaLocation", context.serialize(src.getTMSViaLocations()));
        o.add("destLocation", context.serialize(src.getTMSDestinationLocation()));

        return o;
    }

}
