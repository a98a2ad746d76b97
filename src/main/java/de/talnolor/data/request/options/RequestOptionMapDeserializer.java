/*
 * Builds a RequestOptionMap from a JSON object whose property names are option keys and whose
 * values describe the options. Each value's "type" string selects the concrete option class, and
 * the Gson context fills it. The property name is then written into the option, which is stored
 * under that same key.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.data.request.options.model.StringRequestOption;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

class RequestOptionMapDeserializer implements JsonDeserializer {
    /**
     * Maps the type strings bool, int and string to option classes; it is filled once at class
     * load and shared by all instances.
     */
    private static Map<String, Class> typeClasses = new HashMap<>();
    static {
        typeClasses.put("bool", BoolRequestOption.class);
        typeClasses.put("int", IntRequestOption.class);
        typeClasses.put("string", StringRequestOption.class);
    }

    @Override
    public RequestOptionMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) {
        return deserializeOptions(jsonElement, type, ctx);
    }

    public RequestOptionMap deserializeOptions(JsonElement rawJson, Type type, JsonDeserializationContext ctx) {
        JsonObject json = rawJson.getAsJsonObject();
        RequestOptionMap options = new RequestOptionMap();
        for(Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Every property value must be a JSON object, or getAsJsonObject throws.
            JsonObject optionJson = entry.getValue().getAsJsonObject();
            // The type string must be one of the three keys registered in typeClasses.
            RequestOption option = ctx.deserialize(optionJson, typeClasses.get(JsonUtils.getString(optionJson, "type")));
            // The key comes from the JSON property name, so any key read from the option body is
            // replaced.
            option.setKey(entry.getKey());
            options.put(option.getKey(), option);
        }
        return options;
    }
}
