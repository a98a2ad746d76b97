package de.talnolor.hci.client;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

import java.util.Map;

/**
 * The type of the option handler map that OptionsParser reads.
 */
@SuppressWarnings({"rawtypes", "FieldCanBeLocal", "unused"})
class HciOptionMapToken extends TypeToken<Map<String, HciOptionHandler>> {
    final OptionsParser owner;

    HciOptionMapToken(OptionsParser owner) {
        this.owner = owner;
    }
}
