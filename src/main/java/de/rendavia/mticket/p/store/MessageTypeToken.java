package de.rendavia.mticket.p.store;

import de.rendavia.gson.reflect.TypeToken;
import de.rendavia.mticket.model.ticket2.MessageAction;

import java.util.ArrayList;

/**
 * A typeToken for list of <code>MessageAction</code> objects, used with
 * <code>Gson</code> to transform to and from database column <code>actions</code>.
 */
final class MessageTypeToken extends TypeToken<ArrayList<MessageAction>> {

}
