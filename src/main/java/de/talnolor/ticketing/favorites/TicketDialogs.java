package de.talnolor.ticketing.favorites;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ticketing.dialog.DialogScreen;

/**
 * Creates the main screen of the ticket dialog, the root of the "ticket_dlg" stack.
 */
public final class TicketDialogs {

    private TicketDialogs() {
    }

    public static DialogScreen createDialog(TalnolorActivityHost host, TalnolorFragment parent, String tag) {
        return new TicketVariableResolver(host, ScreenId.MAIN).createForm(parent);
    }
}
