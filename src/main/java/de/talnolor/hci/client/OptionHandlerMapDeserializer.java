/*
 * Gson deserializer that turns a JSON object into a map from option key to HciOptionHandler. The
 * generic handler type for each key is chosen from the kind of RequestOption registered under the
 * same key. JSON keys with no registered option, or whose option is not a string, integer or
 * boolean one, are skipped. The concrete Type comes from the TypeToken subclasses, and the context
 * builds each handler from it.
 */
package de.talnolor.hci.client;

import android.support.annotation.Nullable;

import de.talnolor.data.request.options.model.BoolRequestOption;
import de.talnolor.data.request.options.model.IntRequestOption;
import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.model.StringRequestOption;
import de.talnolor.gson.JsonDeserializationContext;
import de.talnolor.gson.JsonDeserializer;
import de.talnolor.gson.JsonElement;
import de.talnolor.gson.JsonObject;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes"})
class OptionHandlerMapDeserializer implements JsonDeserializer<Map<String, HciOptionHandler>> {

    // May be null; its keys decide which JSON entries are read at all.
    private final Map<String, RequestOption> requestOptions;

    OptionHandlerMapDeserializer(@Nullable Map<String, RequestOption> options) {
        this.requestOptions = options;
    }

    public Map<String, HciOptionHandler> deserializeHandlers(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Map<String, HciOptionHandler> ret = new HashMap<>();
        // With no options the JSON is not inspected at all, so even a non-object input yields an
        // empty map.
        if (requestOptions == null) {
            return ret;
        }
        // Gson throws IllegalStateException if the element is not a JSON object.
        JsonObject objects = json.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : objects.entrySet()) {
            if (!requestOptions.containsKey(entry.getKey())) {
                continue;
            }
            JsonObject jsonHandler = entry.getValue().getAsJsonObject();
            Type handlerType = null;
            // For example, a key mapped to an IntRequestOption fails this check, matches the next
            // one, and is read as HciOptionHandler<Integer>.
            if (requestOptions.get(entry.getKey()) instanceof StringRequestOption) {
                handlerType = (new StringOptionHandlerType(this)).getType();
            }

            else if (requestOptions.get(entry.getKey()) instanceof IntRequestOption) {
                handlerType = (new IntOptionHandlerType(this)).getType();
            }

            else if (requestOptions.get(entry.getKey()) instanceof BoolRequestOption) {
                handlerType = (new BoolOptionHandlerType(this)).getType();
            }

            // Options of any other RequestOption kind are left out of the result rather than
            // causing an error.
            if (handlerType == null) {
                continue;
            }
            HciOptionHandler<?> val = context.deserialize(jsonHandler, handlerType);
            // Keys come from a single JSON object, so each key appears once in the map.
            ret.put(entry.getKey(), val);
        }
        return ret;
    }

    @Override
    public Map<String, HciOptionHandler> deserialize(final JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Gson calls this entry point; all the work happens in deserializeHandlers.
        return deserializeHandlers(json, typeOfT, context);
    }
}
