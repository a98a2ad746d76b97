/*
 * Gson serializer that writes a Location as its class name, latitude, longitude and accuracy. All
 * other Location fields are left out.
 */
package de.rendavia.mticket.fragment.debug.invocation;

import android.location.Location;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class LocationSerializer implements JsonSerializer<Location> {

    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {

        JsonObject o = new JsonObject();
        o.addProperty("class", src.getClass().getName());
        o.addProperty("lat", src.getLatitude());
        o.addProperty("lon", src.getLongitude());
        o.addProperty("accuracy", src.getAccuracy());

        return o;
    }

}
