/*
 * Parses the option-handler JSON into a map keyed by name, using the HCI Gson settings plus a
 * deserializer for option maps that is built from the given request options. One Gson is built per
 * parser and reused by every parseOptions call.
 */
package de.talnolor.hci.client;

import android.support.annotation.Nullable;

import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Simple class to reuse gson instances to parse HCI option handlers.
 */
public class OptionsParser {

    private Gson gson;

    OptionsParser(@Nullable Map<String, RequestOption> requestOptions) {
        final GsonBuilder gsonBuilder = HciClient.createGsonBuilder();
        // Maps of this token type are routed through OptionHandlerMapDeserializer, which receives
        // the request options; these may be null.
        Type optionStringMapType = new RequestOptionMapToken(this).getType();
        gsonBuilder.registerTypeAdapter(optionStringMapType, new OptionHandlerMapDeserializer(requestOptions));
        gson = gsonBuilder.create();
    }

    public Map<String, HciOptionHandler> parseOptions(Reader reader) {
        Type optionMapType = new HciOptionMapToken(this).getType();
        return gson.fromJson(reader, optionMapType);
    }

}
