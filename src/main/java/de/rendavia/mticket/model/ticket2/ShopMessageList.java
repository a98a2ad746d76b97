package de.rendavia.mticket.model.ticket2;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's messages to the customer, as the catalogue delivers them.
 */
public class ShopMessageList {

    private List<Message> messages = new ArrayList<>();

    public final List<Message> getMessages() {
        return messages != null ? messages : new ArrayList<Message>();
    }
}
