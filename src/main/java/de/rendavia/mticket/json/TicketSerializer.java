/*
 * Casts the value to CartItem, which fails for other types, then hands it back to the gson
 * context, which serializes it by its runtime class.
 */
package de.rendavia.mticket.json;

import de.rendavia.gson.JsonElement;
import de.rendavia.gson.JsonSerializationContext;
import de.rendavia.gson.JsonSerializer;
import de.rendavia.mticket.model.cart.CartItem;

import java.lang.reflect.Type;

public final class TicketSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize((CartItem) src);
    }
}
