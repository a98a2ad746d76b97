/*
 * Collects, for one location product row, an optional caption and icon plus parallel lists of
 * names and route-derived values, appended one entry at a time. The constructor scales the icon
 * down so its height never exceeds the view's maxIconHeight.
 */
package de.talnolor.ui.view;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class LocationProductsEntry {

    final LocationProductsView view;

    @Nullable
    final String caption;
    @Nullable
    final Bitmap icon;
    /**
     * addEntry grows all five lists together, so index i refers to the same entry in each list.
     */
    List<String> names;
    List<Integer> ids;
    List<Integer> values;
    List<Integer> counts;
    List<String> labels;

    LocationProductsEntry(LocationProductsView view, @Nullable Bitmap icon, @Nullable String caption) {
        this.view = view;
        this.names = new ArrayList<String>();
        this.ids = new ArrayList<Integer>();
        this.values = new ArrayList<Integer>();
        this.counts = new ArrayList<Integer>();
        this.labels = new ArrayList<String>();
        if (icon != null && icon.getHeight() > view.maxIconHeight) {
            // Example: a 120-pixel-tall icon with maxIconHeight 60 gets scale 0.5 and is halved on
            // both axes, keeping its aspect ratio. Icons at or below the limit keep their size.
            float scale = ((float) view.maxIconHeight)/icon.getHeight();
            icon = Bitmap.createScaledBitmap(icon, Math.round(icon.getWidth()*scale),
                    Math.round(icon.getHeight()*scale), true);
        }
        this.icon = icon;
        this.caption = caption;
    }

    final void addEntry(String names, de.talnolor.utils.BaseRoute baseroute) {
        this.names.add(names);
        this.ids.add(baseroute.getBackgroundColor());
        this.values.add(baseroute.getTextColor());
        this.counts.add(baseroute.getBorderColor());
        this.labels.add(baseroute.getText());
    }
}
