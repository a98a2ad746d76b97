/*
 * Swaps the expand/collapse arrow of an expandable product row so it matches the new state. The
 * superclass ties the click to an ExpandView, and this subclass only changes the row's icon.
 */
package de.talnolor.location.info;

import android.view.View;
import android.widget.ImageView;

import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewClickListener;

import es.treenovum.desktop_app.ui.R;

class LineExpandStateListener extends ExpandViewClickListener {

    final LocationProductsAdapter adapter;

    LineExpandStateListener(LocationProductsAdapter locationProductsAdapter, ExpandView expandView) {
        super(expandView);
        adapter = locationProductsAdapter;
    }

    @Override
    public void onActionClick(View view,
                              ExpandView expandView, boolean isExpanded) {
        // The icon is looked up inside the clicked view itself, and rows without it are left
        // unchanged.
        ImageView imageView = view.findViewById(R.id.image_location_expand_line);
        if (imageView != null) {
            imageView.setImageResource(isExpanded
                    ? R.drawable.haf_ic_collapse : R.drawable.haf_ic_expand);
        }
    }
}
