package de.talnolor.ui.view;

import android.database.DataSetObserver;

class LayoutDataObserver extends DataSetObserver {
    final CircularLayout layout;

    LayoutDataObserver(CircularLayout l) {
        super();
        layout = l;
    }

    /**
     * Change and invalidation are handled alike: children are rebuilt, then layout is requested so
     * they get measured.
     */
    @Override
    public void onChanged() {
        // The data changed and we need to update the layout of
        // the control.
        layout.reloadChildren();
        layout.requestLayout();
    }

    @Override
    public void onInvalidated() {
        layout.reloadChildren();
        layout.requestLayout();
    }
}
