/*
 * Binds an empty-list row: it sets the row's text and shows the add button only when the item
 * supplies button text, wiring the button to the adapter's add listener.
 */
package de.talnolor.ui.history.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.data.history.items.EmptyListItem;

import es.treenovum.desktop_app.ui.R;

class EmptyListViewHolder extends RecyclerView.ViewHolder {

    final HistoryAdapter adapter;
    TextView textView;
    Button addButton;

    EmptyListViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        textView =  itemView.findViewById(R.id.text_history_empty_list);
        addButton =  itemView.findViewById(R.id.button_history_empty_list_add);
    }

    void bind(EmptyListItem item) {
        textView.setText(item.getText());
        // A button text of 0 hides the button; the other branch sets it visible again because a
        // recycled holder may have been hidden by an earlier bind.
        if (item.getButtonText() == 0) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            addButton.setText(item.getButtonText());
            // The listener is read from the adapter on every bind, so a listener set later reaches
            // rows bound after that.
            addButton.setOnClickListener(adapter.addClickListener);
        }
    }
}
