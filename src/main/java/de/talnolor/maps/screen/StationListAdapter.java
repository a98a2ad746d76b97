/*
 * Supplies station list rows for StationListFragment from a list of map markers. Each row shows
 * the marker's name, an icon drawn by DestinationText and its distance from the fragment's
 * reference point. Rows reuse inflated views through StationViewHolder tags.
 */
package de.talnolor.maps.screen;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.data.GeoLocation;
import de.talnolor.maps.MapMarker;
import de.talnolor.utils.DestinationText;
import de.talnolor.utils.TextFormatter;

import es.treenovum.desktop_app.ui.R;

import java.util.Collections;
import java.util.List;

class StationListAdapter extends BaseAdapter {
    final StationListFragment screen;
    private Context context;
    /**
     * Starts empty so getCount works before the first load.
     */
    private List<MapMarker> items = Collections.emptyList();

    public Object getItem(int position) {
        return this.getStation(position);
    }

    public StationListAdapter(final StationListFragment screen, Context context) {
        this.screen = screen;
        this.context = context;
    }

    /**
     * Keeps the passed list itself, not a copy, and null clears the held list in place. Callers
     * call notifyDataSetChanged afterwards, as StationResultsPoster does.
     */
    public void setItems(@Nullable List<MapMarker> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }

    }

    public int getCount() {
        return this.items.size();
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    public MapMarker getStation(int position) {
        return this.items.get(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        StationViewHolder viewholder;
        // A fresh row is inflated once and its child views are cached in the tag, and a recycled
        // row reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.haf_view_map_list_item, parent, false);
            viewholder = new StationViewHolder(this.screen);
            viewholder.icon = (ImageView)convertView.findViewById(R.id.image_map_product_icon);
            viewholder.nameText = (TextView)convertView.findViewById(R.id.text_map_location_name);
            viewholder.distanceText = (TextView)convertView.findViewById(R.id.text_map_distance);
            convertView.setTag(viewholder);
        } else {
            viewholder = (StationViewHolder)convertView.getTag();
        }

        GeoLocation item = this.items.get(position).getLocation();
        viewholder.nameText.setText(item.getName());
        viewholder.icon.setImageBitmap((new DestinationText(this.context, item)).getBitmap());
        // The distance comes from StationListFragment.getDistance, so it uses the same reference
        // point the list was sorted by.
        viewholder.distanceText.setText(TextFormatter.formatDistance(this.context, this.screen.getDistance(item)));
        return convertView;
    }
}
