package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a {@link de.talnolor.ui.view.CircularLayout}: the items around the circle and an
 * optional view in its centre.
 */
public abstract class CircularLayoutAdapter extends BaseAdapter {

    public boolean hasCenterView() {
        return false;
    }

    /**
     * The centre view; convertView is the centre view shown so far, for reuse.
     */
    @Nullable
    public View getCenterView(@Nullable View convertView, ViewGroup parent) {
        return null;
    }
}
