/*
 * Builds a tappable list of ticket links from two string array resources and opens a ticketing
 * system for a chosen link. The rows are created once during construction, and each row's listener
 * gets its index and the whole descriptor array. openTicketLink picks the ticketing branch at call
 * time from whichever system is active, and the LIB branch needs app, so setApp must have run
 * first.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.ticketing.BytemarkTicketing;
import de.talnolor.ticketing.TicketingProvider;
import de.talnolor.ticketing.TicketingSystem;
import de.talnolor.ticketing.TicketingSystemType;

import es.treenovum.desktop_app.ui.R;

public class HomeModuleTicketLinkListView extends HomeModuleView {

    private TalnolorActivityHost app;

    public HomeModuleTicketLinkListView(Context context) {
        super(context);
        init();
    }

    public HomeModuleTicketLinkListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeModuleTicketLinkListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflateLayout(R.layout.haf_view_home_module_ticketlink_list);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.home_module_ticketlink_list);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Each separator is a full-width line one pixel tall, and the same params object is reused
        // for every separator.
        LayoutParams separatorLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);

        String[] ticketlinkItems = getContext().getResources().getStringArray(R.array.haf_ticketlink_items);
        String[] ticketlinkDescrs = getContext().getResources().getStringArray(R.array.haf_ticketlink_descriptors);

        // The loop length follows the items array only, while the descriptor array is handed over
        // whole. With three items, two separators are added, giving item, line, item, line, item.
        for (int i = 0; i < ticketlinkItems.length; i++) {
            if (i > 0) {
                // skip divider before first item
                View separatorView = new View(getContext());
                separatorView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.haf_divider));
                linearLayout.addView(separatorView, separatorLayoutParams);
            }
            TextView item = (TextView) layoutInflater.inflate(R.layout.haf_view_ticketlink_item, linearLayout, false);
            item.setText(ticketlinkItems[i]);
            item.setOnClickListener(new TicketLinkClickListener(this, i, ticketlinkDescrs));
            linearLayout.addView(item);
        }
    }

    public void setApp(TalnolorActivityHost app) {
        this.app = app;
    }

    /**
     * The LIB system is checked first, so it wins when both are active; with neither active,
     * nothing happens.
     */
    final void openTicketLink(int position, Object ticketUrl) {
        if (TicketingSystem.isActive(TicketingSystemType.LIB)) {
            BytemarkTicketing connector = TicketingSystem.createConnector(BytemarkTicketing.class, app.getScreenStack());
            if (connector != null) {
                // A non-empty URL is passed as a one-element array; a null or empty one opens with
                // 0 instead.
                if (ticketUrl != null && !ticketUrl.equals("")) {
                    connector.openTicket(new Object[]{ticketUrl});
                } else {
                    connector.openTicket(0);
                }
            }
        } else if (TicketingSystem.isActive(TicketingSystemType.EOS)) {
            // The ticket dialog is only opened when no ticket url is given.
            TicketingProvider ticketingProvider = TicketingSystem.createConnector(TicketingProvider.class);
            // Unlike the LIB branch, a non-empty URL leaves this branch doing nothing.
            if (ticketingProvider != null && (ticketUrl == null || ticketUrl.equals(""))) {
                ticketingProvider.openTicketDialog(app.getActivity(), 0);
            }
        }
    }
}
