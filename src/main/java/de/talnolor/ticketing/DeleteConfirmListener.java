/*
 * Answers the delete confirmation dialog: yes asks the fragment to delete the stored ticket, no
 * does nothing, and the id is ignored.
 */
package de.talnolor.ticketing;

import de.talnolor.main.ChoiceListener;

class DeleteConfirmListener implements ChoiceListener {
    final TicketListFragment fragment;
    final TicketItem ticket;

    DeleteConfirmListener(TicketListFragment fragment, TicketItem ticket) {
        this.fragment = fragment;
        this.ticket = ticket;
    }

    @Override
    public void setYesOrNo(boolean yesOrNo, int id) {
        if (!yesOrNo) {
            return;
        }
        fragment.deleteTicket(ticket);
    }
}
