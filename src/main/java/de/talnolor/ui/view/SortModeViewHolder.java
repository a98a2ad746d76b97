/*
 * Holds one sort option label and fills it with a sort mode's text, accessibility description,
 * selection state and click handling. The adapter supplies the context for string lookups and the
 * shared sort preference that the click listener updates.
 */
package de.talnolor.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.talnolor.data.TalnolorDataTypes.ConnectionSortMode;

import es.treenovum.desktop_app.ui.R;

public class SortModeViewHolder extends RecyclerView.ViewHolder {
    private TextView label;
    final SortModeAdapter adapter;

    public SortModeViewHolder(SortModeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The label is only set when the row view is a TextView. bind relies on this, so the row
        // layout must be a TextView.
        if (view instanceof TextView) {
            this.label = (TextView) view;
        }
    }

    public void bind(ConnectionSortMode sortMode, boolean isSelected) {
        // Each case sets the visible name and a spoken description built from a shared format
        // string with that name filled in. A mode with no case keeps whatever text the recycled
        // view showed before.
        switch (sortMode) {
            case TIME:
                this.label.setText(R.string.haf_conn_sortmode_time);
                this.label.setContentDescription(this.adapter.context.getString(R.string.haf_conn_sortmode_accessibility, this.adapter.context.getString(R.string.haf_conn_sortmode_time)));
                break;
            case DURATION:
                this.label.setText(R.string.haf_conn_sortmode_duration);
                this.label.setContentDescription(this.adapter.context.getString(R.string.haf_conn_sortmode_accessibility, this.adapter.context.getString(R.string.haf_conn_sortmode_duration)));
                break;
            case PRICE:
                this.label.setText(R.string.haf_conn_sortmode_price);
                this.label.setContentDescription(this.adapter.context.getString(R.string.haf_conn_sortmode_accessibility, this.adapter.context.getString(R.string.haf_conn_sortmode_price)));
                break;
            case COMFORT:
                this.label.setText(R.string.haf_conn_sortmode_comfort);
                this.label.setContentDescription(this.adapter.context.getString(R.string.haf_conn_sortmode_accessibility, this.adapter.context.getString(R.string.haf_conn_sortmode_comfort)));
                break;
            case USEABLE_TIME:
                this.label.setText(R.string.haf_conn_sortmode_useable_time);
                this.label.setContentDescription(this.adapter.context.getString(R.string.haf_conn_sortmode_accessibility, this.adapter.context.getString(R.string.haf_conn_sortmode_useable_time)));
                break;
        }
        this.label.setSelected(isSelected);
        // A new listener is attached on each bind, because a recycled row can show a different
        // mode.
        this.label.setOnClickListener(new SortModeClickListener(this, sortMode));
    }
}
