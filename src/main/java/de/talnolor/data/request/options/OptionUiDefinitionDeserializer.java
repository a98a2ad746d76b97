/*
 * Turns a JSON array of UI definitions into a list, and filters it against the option map given at
 * construction. Each entry's "type" field chooses the class that the Gson context builds. An
 * option element is kept only if its option key is in that map. A group is kept only if it has
 * children, and any other type is kept as a plain definition.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.json.JsonUtils;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiDefinition;
import de.talnolor.data.request.options.ui.OptionUiElement;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.gson.JsonArray;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class OptionUiDefinitionDeserializer implements JsonDeserializer {
    /**
     * The map is held by reference; an element survives only if its option key is one of this
     * map's keys.
     */
    private final Map<String, RequestOption> options;

    @Override
    public List<OptionUiDefinition> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext ctx) {
        return deserializeUiDefinitions(jsonElement, type, ctx);
    }

    OptionUiDefinitionDeserializer(Map<String, RequestOption> options) {
        this.options = options;
    }

    public List<OptionUiDefinition> deserializeUiDefinitions(JsonElement rawJson, Type t, JsonDeserializationContext ctx) {
        // The input must be a JSON array and each entry a JSON object, or the getAs calls throw.
        JsonArray json = rawJson.getAsJsonArray();
        List<OptionUiDefinition> defs = new ArrayList<>(json.size());
        Iterator<JsonElement> iter = json.iterator();
        while(iter.hasNext()) {
            JsonObject definitionJson = iter.next().getAsJsonObject();
            String type = JsonUtils.getString(definitionJson, "type");
            // A missing "type" counts as an option element, so such an entry is kept only when its
            // option key is in the map.
            if(type == null || type.equals("OPTION"))
            {
                OptionUiElement def = ctx.deserialize(definitionJson, OptionUiElement.class);
                if(options.containsKey(def.getOptionKey())) {
                    defs.add(def);
                }
            }
            else if(type.equals("GROUP")) {
                OptionUiGroup group = ctx.deserialize(definitionJson, OptionUiGroup.class);
                // A group with zero children is left out of the result.
                if(group.getChildren().size() > 0) { defs.add(group); }
            }
            else
            {
                // Any other type string falls back to the base definition class and is added
                // without any check.
                defs.add(ctx.deserialize(definitionJson, OptionUiDefinition.class));
            }
        }
        return defs;
    }
}
