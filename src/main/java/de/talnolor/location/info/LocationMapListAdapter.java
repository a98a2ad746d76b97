/*
 * List adapter that shows network map plans by title, with one freshly inflated row per plan and
 * no empty view. setItems replaces the backing list and notifies the base adapter.
 */
package de.talnolor.location.info;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.maps.overlay.NetworkMapPlan;
import de.talnolor.ui.adapter.CustomListAdapter;

import es.treenovum.desktop_app.ui.R;

import java.util.List;

public class LocationMapListAdapter extends CustomListAdapter {
    private final Context context;
    private List<NetworkMapPlan> items;

    public LocationMapListAdapter(Context context, List<NetworkMapPlan> items) {
        this.context = context;
        this.items = items;
    }

    @Nullable
    @Override
    public View getEmptyView(ViewGroup viewGroup) {
        // No placeholder is shown, so an empty list shows nothing.
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View getItemView(int i, ViewGroup viewGroup) {
        // A new row is inflated on every call, and no row is reused.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.haf_view_location_map, viewGroup, false);
        TextView networkTitleView = view.findViewById(R.id.text_network_title);
        networkTitleView.setText(items.get(i).getTitle());
        return view;
    }

    public NetworkMapPlan getItem(int i) {
        // Indexes out of range, negative ones included, give null instead of throwing.
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    /**
     * The list is kept by reference, so later changes to it appear at the next refresh.
     */
    public void setItems(List<NetworkMapPlan> items) {
        this.items = items;
        notifyDataChanged();
    }
}
