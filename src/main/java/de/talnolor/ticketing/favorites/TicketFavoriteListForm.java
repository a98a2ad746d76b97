/*
 * Screen that lists every saved favorite. onCreateView wires the list to an adapter plus tap and
 * long-press listeners, which open or delete single entries. A "delete all" menu action asks for
 * confirmation through a MessageDialog, clears the store and rebuilds the list. Failures are shown
 * in an error dialog that goes back on dismiss. listView is shared with the listeners in this
 * package, which swap its adapter after changes.
 */
package de.talnolor.ticketing.favorites;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.app.TalnolorActivityHost;
import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.ui.details.MessageDialog;

import es.treenovum.desktop_app.ui.R;

/**
 * @Description List of all favorites
 */
public class TicketFavoriteListForm extends TalnolorFragment {
    /**
     * Package-visible so the click and delete listeners can reach it; set only in onCreateView,
     * and null before that or if the layout lacks the list id.
     */
    ListView listView;

    public TicketFavoriteListForm(TalnolorActivityHost ctx, TalnolorFragment _parent) {
        super(ctx);

        setTitleText(getContext().getResources().getString(R.string.haf_ticketlang_favlist));
        setOnBackTarget(_parent);
        addDefaultMenuActions();
        // The delete-all entry is kept in the overflow menu rather than shown as an action, even
        // when there is room.
        addMenuItem(R.string.haf_text_push_deleteall,
                5, this::confirmDeleteAll)
                .setShowAsActionIfRoom(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailsView = inflater.inflate(R.layout.haf_fasttrack_ticket_favorite_list_view, container, false);

        listView = (ListView) detailsView.findViewById(R.id.fasttrack_ticket_favorite_list);
        if (listView != null) {
            // The empty view is shown by the ListView itself whenever the adapter's count is 0,
            // such as after delete all.
            listView.setEmptyView(detailsView.findViewById(R.id.profile_list_empty));
            listView.setAdapter(new TicketFavoriteAdapter(this));
            listView.setOnItemLongClickListener(new FavoriteLongClickListener(this));
            listView.setOnItemClickListener(new FavoriteItemClickListener(this));
        }

        return detailsView;
    }

    private void confirmDeleteAll() {
        new MessageDialog(getContext(), this::onDeleteAllConfirmed,
                getContext().getResources().getString(R.string.haf_ticketlang_favs_ask_del), 0)
                .show();
    }

    /**
     * Called by the MessageDialog with the user's answer; the id argument is not used.
     */
    private void onDeleteAllConfirmed(boolean delAll, int id) {
        if (delAll) {
            try {
                FavoriteStore.create(talnolorContext).clearFavorites();
                // A new adapter is needed because the old one still holds the list it read before
                // clearing.
                listView.setAdapter(new TicketFavoriteAdapter(this));
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(talnolorContext.getContext());
                builder.setMessage(ex.getMessage())
                        .setTitle(getContext().getResources().getString(R.string.haf_error_caption))
                        .setNegativeButton(R.string.haf_back, this::onErrorDismissed);
                builder.show();
            }
        }
    }

    /**
     * Leaves this form through the screen stack when the error dialog is dismissed.
     */
    private void onErrorDismissed(DialogInterface dialog, int id) {
        talnolorContext.getScreenStack().goBack(this, null, null, 9);
    }
}
