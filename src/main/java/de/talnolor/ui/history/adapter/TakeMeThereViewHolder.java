/*
 * Holds a take-me-there bar row, set up once from the adapter's listeners when the holder is
 * created.
 */
package de.talnolor.ui.history.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import de.talnolor.ui.takemethere.view.TakeMeThereView;

import es.treenovum.desktop_app.ui.R;

class TakeMeThereViewHolder extends RecyclerView.ViewHolder {

    final HistoryAdapter adapter;
    TakeMeThereView takeMeThereBar;

    TakeMeThereViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        takeMeThereBar = itemView.findViewById(R.id.takemethere_bar);
        // There is no bind step, so the listeners present at creation stay until the holder is
        // recreated.
        takeMeThereBar.setListener(adapter.takeMeThereListener, adapter.takeMeThereAction, "tripplanner");
    }
}
