/*
 * Lets Gson pass a CustomModel through unchanged in both directions: deserialize wraps the
 * incoming json tree as it is, and serialize hands that same tree back.
 */
package de.rendavia.mticket.model.custom;

import de.rendavia.gson.JsonDeserializationContext;
import de.rendavia.gson.JsonDeserializer;
import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonNull;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Reads and writes a {@link CustomModel} as the plain json it holds.
 */
public class CustomModelAdapter implements JsonDeserializer<CustomModel>, JsonSerializer<CustomModel> {

    @Override
    public CustomModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // No fields are read from the json; any json value, a json null included, becomes the
        // model's content.
        return new CustomModel(json);
    }

    @Override
    public JsonElement serialize(CustomModel src, Type typeOfSrc, JsonSerializationContext context) {
        // A model without content is written as json null instead of failing.
        return src.getContent() != null ? src.getContent() : JsonNull.INSTANCE;
    }
}
