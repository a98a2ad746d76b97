/*
 * Subclasses TypeToken so that getType yields the generic type HciOptionHandler<Boolean>, which
 * OptionHandlerMapDeserializer uses for boolean options.
 */
package de.talnolor.hci.client;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

@SuppressWarnings({"rawtypes", "FieldCanBeLocal", "unused"})
class BoolOptionHandlerType extends TypeToken<HciOptionHandler<Boolean>> {
    final OptionHandlerMapDeserializer superType;

    BoolOptionHandlerType(OptionHandlerMapDeserializer owner) {
        superType = owner;
    }
}
