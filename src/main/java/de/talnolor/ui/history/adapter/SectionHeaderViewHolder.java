/*
 * Shows a section title in a header row.
 */
package de.talnolor.ui.history.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.history.items.SectionHeaderListItem;

import es.treenovum.desktop_app.ui.R;

class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    SectionHeaderViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.text);
    }

    void bind(SectionHeaderListItem item) {
        // A title of 0 clears the text, so a recycled header does not keep the previous title.
        if (item.getTitle() != 0) {
            textView.setText(item.getTitle());
        } else {
            textView.setText(null);
        }
    }
}
