/*
 * RecyclerView adapter that shows one toggle label for each configured connection sort mode. The
 * current mode is kept in AppPreferences, which the constructor loads, and the list of modes comes
 * from MainConfig. Each row is a SortModeViewHolder whose click listener writes back to that
 * preference, so the adapter, its holders and their listeners all share sortManager state.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.app.AppPreferences;
import de.talnolor.app.MainConfig;
import de.talnolor.data.TalnolorDataTypes.ConnectionSortMode;

import es.treenovum.desktop_app.ui.R;

public class SortModeAdapter extends RecyclerView.Adapter {
    protected Context context;
    protected ConnectionSortMode[] sortModes;
    protected SortModeListener listener;
    protected AppPreferences sortManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SortModeViewHolder
        // instances.
        this.bindSortModeHolder((SortModeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createSortModeHolder(parent, viewType);
    }

    public SortModeAdapter(Context context) {
        this.context = context;
        this.sortManager = AppPreferences.getInstance();
        // Loads the stored mode before any binding, so the first bind marks the right row as
        // selected.
        this.sortManager.loadConnectionSortMode();
        this.sortModes = MainConfig.getInstance().getConnectionSortModes();
    }

    public void setListener(SortModeListener listener) {
        this.listener = listener;
    }

    /**
     * Reads from the preferences rather than from any row, so it reflects the latest click.
     */
    public ConnectionSortMode getSelectedSortMode() {
        return this.sortManager.getConnectionSortMode();
    }

    public SortModeViewHolder createSortModeHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.haf_view_togglebutton_sort_option, parent, false);
        return new SortModeViewHolder(this, (TextView) view);
    }

    public void bindSortModeHolder(SortModeViewHolder holder, int position) {
        // A row is marked selected when its mode is the stored one. Enum identity makes ==
        // sufficient here.
        holder.bind(this.sortModes[position], (this.sortManager.getConnectionSortMode() == this.sortModes[position]));
    }

    @Override
    public int getItemCount() {
        return this.sortModes.length;
    }
}
