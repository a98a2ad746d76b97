package de.rendavia.mticket.fragment.location;

import android.view.View;
import android.widget.TextView;

/**
 * Holds all references to views, so the findViewById method
 * needs to be called once per view only.<br/>
 */
final class CategoryViewHolder {

    final LocationListAdapter adapter;

    public final TextView textView;

    public CategoryViewHolder(final LocationListAdapter adapter, final View v) {
        this.adapter = adapter;
        // The inflated view itself is the TextView. A layout with any other root type throws
        // ClassCastException.
        this.textView = (TextView) v;
    }

}
