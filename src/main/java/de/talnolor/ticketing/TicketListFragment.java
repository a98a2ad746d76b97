/*
 * Shows a list of tickets in one of two modes and rebuilds it each time pending UI is applied. The
 * view is inflated once and reused; refreshList loads the model and posts the wait-text and list
 * updates to the views, where TicketListUpdater installs the adapter and listeners. In mode 1 a
 * long press leads through confirmDelete and a DeleteConfirmListener to deleteTicket.
 */
package de.talnolor.ticketing;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TicketListFragment extends TalnolorFragment {

    private View cachedView = null;
    ListView ticketList = null;
    TextView waitText = null;
    /**
     * Mode 0 picks the top-seller empty text; mode 1 picks the favorites empty text and enables
     * long-press delete.
     */
    int mode;

    /**
     * Creates a new TicketListFragment
     *
     * @param host the activity host
     * @param mode the list mode
     */
    public TicketListFragment(TalnolorActivityHost host, int mode) {
        super(host);
        this.mode = mode;
        addDefaultMenuActions();
        setOnBackTarget((TalnolorFragment) null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view and its child references are kept for the fragment's lifetime; on
        // later calls the cached view is first detached from its old parent, since Android refuses
        // to add a view that already has one.
        if (cachedView == null) {
            cachedView = inflater.inflate(R.layout.haf_ticket_list, container, false);
            ticketList = (ListView) cachedView.findViewById(R.id.list_ticket_view);
            waitText = (TextView) cachedView.findViewById(R.id.text_ticket_wait);
        } else if (cachedView.getParent() != null) {
            ((ViewGroup) cachedView.getParent()).removeView(cachedView);
        }
        return cachedView;
    }

    @Override
    public void applyPendingUi() {
        super.applyPendingUi();
        // Every applyPendingUi rebuilds the list through refreshList.
        refreshList();
    }

    void confirmDelete(TicketItem ticket) {
        DeleteConfirmListener listener = new DeleteConfirmListener(this, ticket);
        Context context = getContext();
        Resources resources = context.getResources();
        String title = resources.getString(R.string.haf_ticket_delete);
        String message = resources.getString(R.string.haf_ticket_delete_confirm);
        (new MessageDialog(getContext(), listener, title, message, 0)).show();
    }

    void onTicketSelected(TicketItem ticket) {
    }

    void deleteTicket(TicketItem ticket) {
    }


    private void updateList() {

        // loadTickets always returns a new empty list, so TicketListUpdater adds the empty-state item.
        List<TicketItem> model = loadTickets();
        // Both updates are posted to the views' queues rather than run here; the null checks cover
        // calls made before onCreateView has found the views.
        if (waitText != null && waitText.getVisibility() != View.GONE) {
            waitText.post(new HideWaitTextRunnable(this));
        }
        if (ticketList != null) {
            ticketList.post(new TicketListUpdater(this, model));
        }
    }


    private void refreshList() {
        updateList();
    }

    private List<TicketItem> loadTickets() {
        return new ArrayList<TicketItem>();
    }


}
