/*
 * Wraps one ticket's HTML in a fragment: the constructor fixes the data, the title and the back
 * target, and each creation of the view loads that data into a new WebView.
 */
package de.talnolor.ticketing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

/**
 * Shows the data of a stored ticket as a page; back goes to the ticket list.
 */
public class TicketViewScreen extends TalnolorFragment {
    private final String ticketData;

    public TicketViewScreen(TalnolorActivityHost ctx, String ticketData, TicketListScreen list) {
        super(ctx);
        this.ticketData = ticketData;
        setTitleText(ctx.getContext().getResources().getString(R.string.haf_ticketlang_ticketlist));
        setOnBackTarget(list);
        addDefaultMenuActions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView view = new WebView(getContext());
        // No base or history URL is passed, so the markup is shown exactly as given, read as UTF-8
        // HTML.
        view.loadDataWithBaseURL(null, ticketData, "text/html", "UTF-8", null);
        return view;
    }
}
