/*
 * Caches the child views of one widget row, looked up once by id, so TicketWidgetAdapter.getView
 * can rebind a recycled row without searching the view tree again. Every field is final and set in
 * the constructor. The adapter reference is kept alongside the views.
 */
package de.rendavia.mticket.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.rentero.mobile.android.R;

final class TicketViewHolder {

    final View progressLocation;
    final View progressStatus;
    final TextView locationView;
    final TextView titleView;
    final TextView descriptionView;
    final TextView statusView;
    final ImageView statusImage;
    final View buyButton;
    final TicketWidgetAdapter adapter;

    /**
     * The inflated row must contain all eight ids, because findViewById returns null for a missing
     * one and getView calls methods on every field.
     */
    public TicketViewHolder(TicketWidgetAdapter ticketWidgetAdapter, View view) {
        this.adapter = ticketWidgetAdapter;
        this.progressLocation = view.findViewById(R.id.progress_location);
        this.locationView = (TextView) view.findViewById(R.id.tv_location);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.descriptionView = (TextView) view.findViewById(R.id.tv_description);
        this.statusView = (TextView) view.findViewById(R.id.tv_status);
        this.progressStatus = view.findViewById(R.id.progress_status);
        this.statusImage = (ImageView) view.findViewById(R.id.img_status);
        this.buyButton = view.findViewById(R.id.btn_buy);
    }
}
