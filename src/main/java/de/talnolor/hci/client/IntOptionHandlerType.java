/*
 * Subclasses TypeToken so that getType yields HciOptionHandler<Integer>, which
 * OptionHandlerMapDeserializer uses for integer options.
 */
package de.talnolor.hci.client;

import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.hci.handler.options.HciOptionHandler;

@SuppressWarnings({"rawtypes", "FieldCanBeLocal", "unused"})
class IntOptionHandlerType extends TypeToken<HciOptionHandler<Integer>> {
    final OptionHandlerMapDeserializer superType;

    IntOptionHandlerType(OptionHandlerMapDeserializer owner) {
        superType = owner;
    }
}
