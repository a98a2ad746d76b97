/*
 * Gson serializer that writes a TmsSource as its class name, TMS name, region, identifier and
 * type, plus its geo location. The geo location is serialized through the context, so any adapter
 * registered on the same Gson, such as LocationSerializer, applies to it.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;
import de.rendavia.mticket.TmsSource;

import java.lang.reflect.Type;

public final class TmsStationSerializer implements JsonSerializer<TmsSource> {

    @Override
    public JsonElement serialize(TmsSource src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject o = new JsonObject();
        o.addProperty("class", src.getClass().getName());
        o.addProperty("name", src.getTMSName());
        o.addProperty("region", src.getTMSRegion());
        o.addProperty("identifier", src.getTMSIdentifier());
        o.addProperty("type", src.getTMSType());
        o.add("geoLocation", context.serialize(src.getTMSGeoLocation()));

        return o;
    }

}
