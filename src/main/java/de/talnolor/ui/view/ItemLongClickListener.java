package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Long click on an item of a {@link CustomListView}; returns whether the click was consumed.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(ViewGroup parent, View view, int position);
}
