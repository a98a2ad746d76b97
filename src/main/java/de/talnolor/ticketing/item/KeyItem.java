package de.talnolor.ticketing.item;

import android.content.Context;

/**
 * An item that moves the dialog on when tapped; its NextKey names the choice it stands for.
 */
public class KeyItem extends TicketItem {

    public KeyItem(Context context, String label, String value) {
        super(context, label, value);
    }

    @Override
    protected CharSequence getText() {
        return label + "  \u203a";
    }
}
