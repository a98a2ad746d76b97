/*
 * Connects the request dial's item events to the adapter's DialListener: an added selection is
 * reported as onItemSelected and a removed one as onItemDeselected.
 */
package de.talnolor.planner.request.waehlscheibe;

import android.support.annotation.Nullable;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.view.SelectionListener;

class DialItemListener implements SelectionListener {
    final DialAdapter adapter;

    DialItemListener(DialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectionAdded(@Nullable TakeMeThereItem item) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(item);
        }
    }

    @Override
    public void onSelectionRemoved(@Nullable TakeMeThereItem item) {
        // ItemClickListener reports a tap as a removal, so on the request screen a tap reaches
        // onItemDeselected.
        if (adapter.listener != null) {
            adapter.listener.onItemDeselected(item);
        }
    }
}
