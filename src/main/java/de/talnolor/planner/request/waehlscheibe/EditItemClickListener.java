package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

/**
 * A tap on a slot of the dial editor opens that slot's item for editing.
 */
class EditItemClickListener implements View.OnClickListener {
    final DialEditAdapter adapter;

    EditItemClickListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onSelectionRemoved(((DialTakeMeThereItemView) v).getItem());
        }
    }
}
