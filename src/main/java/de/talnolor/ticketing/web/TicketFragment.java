/*
 * Shows a stored web ticket in a script-enabled web view by loading its saved content rather than
 * a URL. The constructor sets the title, the menu and the back target from the given ticket and
 * the previous screen. The view is built later and loads the content only for HTML tickets.
 */
package de.talnolor.ticketing.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;

import es.treenovum.desktop_app.ui.R;

/**
 * Fragment for displaying ticket contents in a WebView.
 */
public class TicketFragment extends TalnolorFragment {

    /**
     * Ticket displayed currently
     */
    private Ticket ticket;

    /**
     * Create a new fragment displaying the given ticket.
     * @param activityHost host for fragment
     * @param previousFragment parent fragment to go back to
     * @param ticket ticket that is displayed
     */
    public TicketFragment(@NonNull TalnolorActivityHost activityHost, @Nullable TalnolorFragment previousFragment,
															@NonNull Ticket ticket) {
        super(activityHost);
        this.ticket = ticket;
        // The title is read once here, so later changes to the ticket's title are not reflected on
        // screen.
        setTitleText(ticket.getTitle());
        addDefaultMenuActions();
        // The back target may be null when there is no previous screen.
        setOnBackTarget(previousFragment);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.haf_screen_ticket, container, false);
        WebView webView = (WebView) view.findViewById(R.id.ticket_web_content);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        // Nothing is loaded unless the ticket, its type and its content are all present and the
        // type is HTML; in every other case the view stays blank.
        if (ticket != null) {
            if (ticket.getType() != null) {
                if (ticket.getContent() != null) {
                    if (ticket.getType().equals(Ticket.TicketType.HTML)) {
                        // No base URL is given, so relative links inside the stored content have
                        // no origin to resolve against.
                        webView.loadDataWithBaseURL(null, ticket.getContent(), "text/html", "utf-8", null);
                    }
                }
            }
        }

        return view;
    }


}
