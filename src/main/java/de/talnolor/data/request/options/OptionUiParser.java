/*
 * Parses a UI layout into a root group with a Gson instance. That instance routes every
 * List<OptionUiDefinition> through the filtering adapter, so each parser is bound to the option
 * map it was built with.
 */
package de.talnolor.data.request.options;

import de.talnolor.data.request.options.model.RequestOption;
import de.talnolor.data.request.options.ui.OptionUiGroup;
import de.talnolor.gson.Gson;
import de.talnolor.gson.GsonBuilder;

import java.io.Reader;
import java.util.Map;

public class OptionUiParser {
    private final Gson gson;

    public OptionUiParser(Map<String, RequestOption> options) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(new OptionUiDefinitionListType().getType(), new OptionUiDefinitionDeserializer(options));
        gson = builder.create();
    }

    public OptionUiGroup read(Reader data) {
        // Any definition list met while reading the group goes through the registered adapter.
        return gson.fromJson(data, OptionUiGroup.class);
    }
}
