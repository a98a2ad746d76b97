/*
 * Serializes and deserializes collections for the HCI JSON model. Writing turns each item into
 * JSON through the context and collects the results in an array. Reading picks the collection kind
 * from the declared type and fills it from the array item by item.
 */
package de.talnolor.hci.client;

import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonParseException;
import de.talnolor.gson.JsonSerializationContext;
import de.talnolor.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * HCI leaves out empty lists: an empty collection is not written, and a missing or null one is
 * read as empty, so model lists are never null after parsing.
 */
public class CollectionAdapter implements JsonSerializer<Collection<?>>, JsonDeserializer<Collection<?>> {

    @Override
    public JsonElement serialize(Collection<?> src, Type typeOfSrc, JsonSerializationContext context) {
        // Null and empty collections both give null instead of an array.
        if (src == null || src.isEmpty()) {
            return null;
        }
        JsonArray array = new JsonArray();
        for (Object item : src) {
            array.add(context.serialize(item));
        }
        return array;
    }

    @Override
    public Collection<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Type itemType = Object.class;
        Class<?> raw = Collection.class;
        // For List<HCILocation> the item type is HCILocation and the raw type is List; a plain
        // Collection class leaves items typed as Object.
        if (typeOfT instanceof ParameterizedType) {
            itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            raw = (Class<?>) ((ParameterizedType) typeOfT).getRawType();
        } else if (typeOfT instanceof Class) {
            raw = (Class<?>) typeOfT;
        }
        // Any Set type gets a LinkedHashSet, which keeps array order and drops duplicate items;
        // every other type, such as List, gets an ArrayList.
        Collection<Object> collection = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
        // A value that is not an array, such as JSON null or an object, yields an empty collection
        // rather than an error.
        if (json != null && json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                collection.add(context.deserialize(item, itemType));
            }
        }
        return collection;
    }
}
