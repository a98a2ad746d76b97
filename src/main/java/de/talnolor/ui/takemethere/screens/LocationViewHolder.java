/*
 * Displays one saved item: its icon from the adapter's repository, its name and its location's
 * name. Views are looked up once in the constructor and may be missing from the layout, so bind
 * sets only those found. A tap on the row is forwarded to the adapter's LocationClickListener with
 * the item last bound.
 */
package de.talnolor.ui.takemethere.screens;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.takemethere.TakeMeThereItem;

import es.treenovum.desktop_app.ui.R;

class LocationViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private TextView nameView;
    @Nullable
    private TextView locationView;
    @Nullable
    private ImageView iconView;
    private View rowView;
    final LocationListAdapter adapter;

    public LocationViewHolder(LocationListAdapter adapter, @NonNull View rowView) {
        super(rowView);
        this.adapter = adapter;
        this.rowView = rowView;
        this.iconView = rowView.findViewById(R.id.image_takemethere_icon);
        this.nameView = rowView.findViewById(R.id.text_takemethere_name);
        this.locationView = rowView.findViewById(R.id.text_takemethere_location);
    }

    private void onItemClicked(@NonNull TakeMeThereItem item, View view) {
        adapter.listener.onItemClicked(item);
    }

    public void bind(@NonNull TakeMeThereItem item) {
        // The listener is replaced on every bind so a recycled row reports the item it now shows,
        // not an earlier one.
        rowView.setOnClickListener(view -> onItemClicked(item, view));

        if (iconView != null) {
            iconView.setImageDrawable(adapter.iconRepository.getIcon(item));
        }
        if (nameView != null) {
            nameView.setText(item.getName());
        }
        if (locationView != null) {
            // An item without a location gets null text, which a TextView shows as empty, clearing
            // a name left from a previous binding.
            String locationText = item.getLocation() != null ? item.getLocation().getName() : null;
            locationView.setText(locationText);
        }
    }
}
