/*
 * Recursively converts a gson JsonObject into a caller-supplied Map of plain Java values: strings,
 * booleans and Numbers stay scalar, nested objects become FormData through GsonProvider's shared
 * Gson, and arrays become Lists built by toList. Because nested objects go back through that Gson,
 * whatever handling it uses for FormData decides their contents.
 */
package de.rendavia.mticket.json2;

import de.rendavia.gson.JsonArray;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonObject;
import de.rendavia.gson.JsonPrimitive;
import de.rendavia.mticket.common.GsonProvider;
import de.rendavia.mticket.model.FormData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonMaps {

    /**
     * Fills and returns the same map that was passed in, so existing entries survive unless a JSON
     * key overwrites them.
     */
    public static <T extends Map<String, Object>> T toMap(JsonObject jsonObject, T map) {
        final Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();

        for (Map.Entry<String, JsonElement> entry : set) {

            // JSON null values match none of the branches, so their keys are left out entirely:
            // {"a":null} gives an empty map.
            if (entry.getValue().isJsonPrimitive()) {

                JsonPrimitive primitive = entry.getValue().getAsJsonPrimitive();
                if (primitive.isString()) {
                    map.put(entry.getKey(), primitive.getAsString());
                } else if (primitive.isBoolean()) {
                    map.put(entry.getKey(), primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    // The value is stored as whatever Number gson holds and is not coerced to
                    // Integer or Double, so callers should read it through Number methods such as
                    // intValue().
                    map.put(entry.getKey(), primitive.getAsNumber());
                }

            } else if (entry.getValue().isJsonObject()) {
                map.put(entry.getKey(), GsonProvider.getGson().fromJson(entry.getValue(), FormData.class));
            } else if (entry.getValue().isJsonArray()) {
                // Arrays recurse through toList, which applies the same value rules to each
                // element.
                map.put(entry.getKey(), toList(entry.getValue().getAsJsonArray()));
            }
        }

        return map;
    }

    /**
     * Converts element by element in the same way as toMap; null elements are skipped, so
     * [1,null,2] gives a two-element list, and nested arrays become nested Lists.
     */
    private static List<Object> toList(JsonArray arr) {
        final List<Object> list = new ArrayList<Object>();

        for (JsonElement jsonElement : arr) {
            if (jsonElement.isJsonPrimitive()) {
                JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
                if (primitive.isString()) {
                    list.add(jsonElement.getAsString());
                } else if (primitive.isBoolean()) {
                    list.add(jsonElement.getAsBoolean());
                } else if (primitive.isNumber()) {
                    list.add(jsonElement.getAsNumber());
                }
            } else if (jsonElement.isJsonObject()) {
                list.add(GsonProvider.getGson().fromJson(jsonElement, FormData.class));
            } else if (jsonElement.isJsonArray()) {
                list.add(toList(jsonElement.getAsJsonArray()));
            }
        }


        return list;
    }
}
