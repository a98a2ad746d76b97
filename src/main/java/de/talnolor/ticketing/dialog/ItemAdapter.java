/*
 * List adapter over a fixed list of ticket items; each row is the view the item supplies itself,
 * and no header is shown.
 */
package de.talnolor.ticketing.dialog;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ticketing.item.TicketItem;
import de.talnolor.ui.adapter.CustomListAdapter;

import java.util.List;

final class ItemAdapter extends CustomListAdapter {
    private final List<TicketItem> items;

    public ItemAdapter(List<TicketItem> lst) {
        this.items = lst;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so hasItems and the loops in DialogScreen see zero rows.
        return (items != null ? items.size() : 0);
    }

    @Override
    @Nullable
    public View getHeaderView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int i, ViewGroup parent) {
        TicketItem item = this.items.get(i);
        return item.getView();
    }

    public TicketItem getItem(int i) {
        return this.items.get(i);
    }
}
