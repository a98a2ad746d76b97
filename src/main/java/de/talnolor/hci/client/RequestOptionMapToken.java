package de.talnolor.hci.client;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.util.Map;

/**
 * The map type that OptionHandlerMapDeserializer is registered for; the same type that
 * HciOptionMapToken gives, so parsing the option file goes through that deserializer.
 */
@SuppressWarnings({"rawtypes", "FieldCanBeLocal", "unused"})
class RequestOptionMapToken extends TypeToken<Map<String, HciOptionHandler>> {
    final OptionsParser owner;

    RequestOptionMapToken(OptionsParser owner) {
        this.owner = owner;
    }
}
