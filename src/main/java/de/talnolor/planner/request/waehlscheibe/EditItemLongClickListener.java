package de.talnolor.planner.request.waehlscheibe;

import android.view.View;

import de.talnolor.ui.view.DialTakeMeThereItemView;

/**
 * A long press on a slot of the dial editor is consumed, so no tap follows it.
 */
class EditItemLongClickListener implements View.OnLongClickListener {
    final DialEditAdapter adapter;

    EditItemLongClickListener(DialEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onSelectionAdded(((DialTakeMeThereItemView) v).getItem());
        }
        return true;
    }
}
