/*
 * Stores the clicked sort mode and tells the optional listener. It then rebinds every row, so the
 * old selection is cleared and the new one is highlighted.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.data.TalnolorDataTypes.ConnectionSortMode;

class SortModeClickListener implements View.OnClickListener {
    final SortModeViewHolder holder;
    final ConnectionSortMode sortMode;

    SortModeClickListener(SortModeViewHolder holder, ConnectionSortMode sortMode) {
        this.holder = holder;
        this.sortMode = sortMode;
    }

    @Override
    public void onClick(View v) {
        this.holder.adapter.sortManager.setConnectionSortMode(this.sortMode);
        if (this.holder.adapter.listener != null) {
            this.holder.adapter.listener.onSortModeSelected();
        }
        // Without this, the previously selected row would keep its selected state.
        this.holder.adapter.notifyDataSetChanged();
    }
}
