/*
 * Lists stored tickets and keeps two stores in step. The raw ticket data goes to a
 * TicketRepository named "Ticket", and the list entries go to the "TicketList" PreferenceStore
 * keyed by ticket id. storeTicket and deleteTicket update both stores, and listTicketIds reads the
 * second. The view uses TicketListAdapter with click and long-click listeners. Updating and
 * showTicket move on through the screen stack, with returnScreen as the screen to come back to.
 */
package de.talnolor.ticketing.dialog;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.main.TalnolorApp;
import de.talnolor.main.ResponseListener;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.ticketing.favorites.ScreenId;
import de.talnolor.ticketing.favorites.TicketRepository;
import de.talnolor.ticketing.favorites.TicketState;
import de.talnolor.ticketing.favorites.TicketVariableResolver;

import es.treenovum.desktop_app.ui.R;

import java.io.UnsupportedEncodingException;

public final class TicketListScreen extends TalnolorFragment {
    ListView listView;
    private TalnolorFragment returnScreen;

    public TicketListScreen(TalnolorActivityHost ctx, TalnolorFragment returnScreen) {
        super(ctx);
        this.returnScreen = returnScreen;
        this.setTitleText(ctx.getContext().getResources().getString(R.string.haf_ticketlang_ticketlist));
        TicketState.reset();
        this.setOnBackTarget((TalnolorFragment) null);
        this.addDefaultMenuActions();
        final TicketListScreen theScreen = this;
        this.addMenuItem(R.string.haf_ticketlang_tickets_upd, R.drawable.haf_action_ticket_reload, 0, () -> theScreen.updateTickets());
    }

    public TicketListScreen(TalnolorActivityHost ctx) {
        this(ctx, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.haf_fasttrack_ticket_list_screen, container, false);
        listView = (ListView) fragmentView.findViewById(R.id.fasttrack_ticket_list);
        // If the layout has no list, the screen shows without adapter or listeners and listView
        // stays null.
        if (listView != null) {
            listView.setEmptyView(fragmentView.findViewById(R.id.profile_list_empty));
            listView.setAdapter(new TicketListAdapter(this));
            listView.setOnItemLongClickListener(new TicketLongClickListener(this));
            listView.setOnItemClickListener(new TicketClickListener(this));
        }

        return fragmentView;
    }

    /**
     * Raw data is saved first, then parsed into a TicketEntry. The entry reaches "TicketList" only
     * once the mainline and sort checks pass. If parsing throws anything, the method returns with
     * the raw data saved but no list entry.
     */
    public void storeTicket(String ticketId, String ticketData) throws UnsupportedEncodingException {
        final TicketRepository ticketRepo = new TicketRepository(this.talnolorContext, "Ticket");
        ticketRepo.save(ticketId, ticketData);
        TicketEntry entry = new TicketEntry(this, ticketId);

        try {
            ResponseListener parserAdapter = new ResponseListener(new TicketParseHandler(this, entry));
            parserAdapter.parse(ticketData);
        } catch (Throwable e) {
            return;
        }

        // A parsed ticket lacking mainline or sort throws, again after its raw data was saved.
        if (entry.getMainline() == null || entry.getSort() == null) {
            throw new RuntimeException("Mainline und/oder sort fehlt, Ticketid:" + ticketId);
        }

        PreferenceStore store = PreferenceStore.getStore("TicketList");
        store.put(ticketId, entry.getData());
    }

    /**
     * Opens the ticket update form with returnScreen as its parent; the long-press menu's update
     * entry also lands here.
     */
    final void updateTickets() {
        TicketVariableResolver form = new TicketVariableResolver(this.talnolorContext, ScreenId.TICKET_UPDATE);
        TalnolorFragment dialogScreen = form.createForm(this.returnScreen);
        this.talnolorContext.getScreenStack().replaceScreen(dialogScreen, this.returnScreen, 7);
    }

    /**
     * Static so DeleteConfirmListener can call it with only the host; it removes the id from both
     * stores.
     */
    public static void deleteTicket(TalnolorActivityHost hfc, String ticketId) {
        TicketRepository ticketRepo = new TicketRepository(hfc, "Ticket");
        ticketRepo.delete(ticketId);
        PreferenceStore store = PreferenceStore.getStore("TicketList");
        store.remove(ticketId);
    }

    /**
     * Every "%SRV_TIME_PATH%" is replaced by TICKET_TIME_SERVER_PATH when that is configured. The
     * list is inserted over returnScreen, then a TicketViewScreen is added with this list as its
     * parent. An unknown id shows an error dialog instead.
     */
    public void showTicket(String ticketId) {
        TicketRepository ticketStore = new TicketRepository(talnolorContext, "Ticket");
        String ticketData = ticketStore.load(ticketId);
        if (ticketData != null) {
            AppConfig config = AppConfig.getInstance();
            String timePath = config.getString("TICKET_TIME_SERVER_PATH");

            if (timePath != null) {
                ticketData = ticketData.replace("%SRV_TIME_PATH%", timePath);
            }

            this.talnolorContext.getScreenStack().insertScreen(this, this.returnScreen, "ticket_dlg", 7);
            this.talnolorContext.getScreenStack().addScreen(new TicketViewScreen(this.talnolorContext, ticketData, this),
                    this, "ticket_dlg", 7);
        } else {
            AlertDialog.Builder dlg = new AlertDialog.Builder((TalnolorApp) talnolorContext.getScreenStack());
            dlg.setMessage("Ticket mit id=" + ticketId + " existiert nicht")
                    .setTitle(this.getContext().getResources().getString(R.string.haf_error_caption))
                    .setNegativeButton(R.string.haf_back, new ErrorClickListener(this));
            dlg.show();
        }
    }

    /**
     * Ids are the keys of "TicketList", so only tickets that passed storeTicket's checks appear.
     */
    public static Iterable<String> listTicketIds(TalnolorActivityHost hfc) {
        PreferenceStore ticketStore = PreferenceStore.getStore("TicketList");
        return ticketStore.keys();
    }
}
