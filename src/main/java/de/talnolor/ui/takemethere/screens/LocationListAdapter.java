/*
 * Adapter for the saved-items list on the settings screen. As a ListAdapter, it takes its rows
 * from submitList and diffs them with LocationDiffCallback off the main thread before updating.
 * Each holder reaches back to this adapter for the click listener and the single icon repository
 * created in the constructor.
 */
package de.talnolor.ui.takemethere.screens;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.utils.TakeMeThereIcons;

import es.treenovum.desktop_app.ui.R;

class LocationListAdapter extends ListAdapter<TakeMeThereItem, LocationViewHolder> {
    final LocationClickListener listener;
    final TakeMeThereIcons iconRepository;

    public LocationListAdapter(@NonNull Context context, @NonNull LocationClickListener listener) {
        super(new LocationDiffCallback());
        this.listener = listener;
        iconRepository = new TakeMeThereIcons(context);
    }

    @NonNull
    public LocationViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.haf_view_takemethere_settings_list_item, viewGroup, false);
        return new LocationViewHolder(this, view);
    }

    public void bindItemViewHolder(@NonNull LocationViewHolder viewHolder, int i) {
        // getItem reads the list last submitted through submitList, so i must be a position in
        // that list.
        viewHolder.bind(getItem(i));
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder viewHolder, int i) {
        bindItemViewHolder(viewHolder, i);
    }
}
