/*
 * Fills ticket rows from a list of ticket metas, inflating the given layout and letting
 * TicketRowBinder create the holder and bind each row with the fragment and tag.
 */
package de.rendavia.mticket.fragment.ticketlist;

import de.rendavia.mticket.RenteroFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.rendavia.mticket.model.ticket.BaseTicketMeta;

import java.util.List;

public class TicketMetaAdapter extends ArrayAdapter<BaseTicketMeta>
{
    private int layoutRes;
    private RenteroFragment fragment;
    private String tag;

    private static final String TAG = "g";

    /**
     *
     * @param fragment The calling fragment
     * @param resourceId The row layout to use
     * @param tickets The items to fill the list
     * @param tag A tag passed on when binding the rows
     */
    public TicketMetaAdapter(
            final RenteroFragment fragment,
            final int resourceId,
            final List<BaseTicketMeta> tickets,
            final String tag)
    {
        super(fragment.getContext(), resourceId, tickets);
        this.fragment = fragment;
        this.layoutRes = resourceId;
        this.tag = tag;
    }


    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        final BaseTicketMeta ticketMeta = getItem(position);

        final View itemView;
        final TicketViewHolder row;
        // A recycled view is assumed to carry the holder set at inflation.
        if (convertView != null)
        {
            itemView = convertView;
            row = (TicketViewHolder) itemView.getTag();
        }
        else
        {
            itemView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
            row = TicketRowBinder.createViewHolder(itemView);
            itemView.setTag(row);
        }
        // A null item or missing holder leaves the row as it was, unbound.
        if (ticketMeta != null && row != null)
        {
            TicketRowBinder.bindTicketRow(fragment, row, ticketMeta, tag);
        }

        return itemView;
    }


    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }


    /**
     * Every row is reported enabled, so each one can receive clicks.
     */
    @Override
    public boolean isEnabled(final int position)
    {
        return true;
    }
}
