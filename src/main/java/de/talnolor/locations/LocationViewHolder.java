/*
 * Holds one suggestion row view and rebinds it to a view model, installing a fresh click listener
 * that remembers the row position.
 */
package de.talnolor.locations;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import de.talnolor.ui.view.LocationView;
import de.talnolor.ui.viewmodel.LocationViewModel;

class LocationViewHolder extends RecyclerView.ViewHolder {

    /**
     * Read by ItemClickListener to reach the adapter's selection listener.
     */
    final SuggestionAdapter adapter;
    private final LocationView view;

    public LocationViewHolder(SuggestionAdapter adapter, @NonNull LocationView view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
    }

    final void bind(int position, @NonNull LocationViewModel item) {
        view.setViewModel(item);
        view.setOnClickListener(new ItemClickListener(this, item, position));
    }
}
