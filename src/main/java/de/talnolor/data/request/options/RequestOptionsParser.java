/*
 * Reads a request option map from a character stream. It uses a Gson instance that sends
 * RequestOptionMap through the type-dispatching deserializer.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.request.options.model.RequestOptionMap;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;

import java.io.Reader;

public class RequestOptionsParser {
    private final Gson gson;

    public RequestOptionsParser() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(RequestOptionMap.class, new RequestOptionMapDeserializer());
        gson = builder.create();
    }

    public RequestOptionMap read(Reader reader) {
        return gson.fromJson(reader, RequestOptionMap.class);
    }
}
