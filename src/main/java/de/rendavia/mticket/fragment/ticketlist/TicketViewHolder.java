/*
 * Plain holder of a ticket row's views, filled by TicketRowBinder.createViewHolder and stored as
 * the row's tag by TicketMetaAdapter.
 */
package de.rendavia.mticket.fragment.ticketlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds the root view and subviews of a ticket row layout
 */
public final class TicketViewHolder
{
    public View rootView;
    public ViewGroup topContainer;
    public View stampView;
    public View overlayView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView valueView;
    public TextView descriptionView;
    public ViewGroup bottomContainer;
    public View dividerView;
    public View footerView;
    public TextView footerText;
    public TicketBackground background;
}
