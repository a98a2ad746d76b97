/*
 * Subclasses TypeToken so that getType yields HciOptionHandler<String>, which
 * OptionHandlerMapDeserializer uses for string options.
 */
package de.talnolor.hci.client;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

@SuppressWarnings({"rawtypes", "FieldCanBeLocal", "unused"})
class StringOptionHandlerType extends TypeToken<HciOptionHandler<String>> {
    final OptionHandlerMapDeserializer superType;

    StringOptionHandlerType(OptionHandlerMapDeserializer owner) {
        superType = owner;
    }
}
