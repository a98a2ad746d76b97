/*
 * Shows a two-row list that leads from the ticket buy menu either to the stored ticket list or to
 * the favourites list. The constructor sets the title and makes back navigation return to the
 * given dialog screen. A row tap pushes the chosen screen onto the "ticket_dlg" stack with this
 * menu as its parent; the ticket list gets the dialog, while the favourites form gets this menu
 * itself.
 */
package de.talnolor.ticketing.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ticketing.dialog.DialogScreen;
import de.talnolor.ticketing.dialog.TicketListScreen;

import es.treenovum.desktop_app.ui.R;

/**
 * The ticket menu above the main ticket dialog: the stored tickets and the ticket favourites.
 */
public class TicketMenuScreen extends TalnolorFragment {
    private final DialogScreen dialog;

    public TicketMenuScreen(TalnolorActivityHost host, DialogScreen dialog) {
        super(host);
        this.dialog = dialog;
        setTitleText(host.getContext().getResources().getString(R.string.haf_ticket_buy));
        setOnBackTarget(dialog);
        addDefaultMenuActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        String[] entries = {getContext().getString(R.string.haf_ticketlang_ticketlist), getContext().getString(R.string.haf_ticketlang_favlist)};
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, entries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the first entry, the ticket list; any other position, here only 1,
            // opens the favourites form.
            TalnolorFragment next = position == 0 ? new TicketListScreen(talnolorContext, dialog) : new TicketFavoriteListForm(talnolorContext, this);
            talnolorContext.getScreenStack().addScreen(next, this, "ticket_dlg", 7);
        });
        return list;
    }
}
