/*
 * Records a press of the ticket link module and opens the link at this listener's index, passing
 * both the index and its entry from the link array given at construction.
 */
package de.talnolor.home.view;

import android.view.View;

class TicketLinkClickListener implements View.OnClickListener {

    final HomeModuleTicketLinkListView moduleView;
    final int index;
    final String[] ticketLinks;

    TicketLinkClickListener(HomeModuleTicketLinkListView moduleView, int index, String[] ticketLinks) {
        this.moduleView = moduleView;
        this.index = index;
        this.ticketLinks = ticketLinks;
    }

    @Override
    public void onClick(View v) {
        this.moduleView.trackModulePressed();
        this.moduleView.openTicketLink(index, ticketLinks[index]);
    }
}
