package de.talnolor.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.CustomListCallback;

/**
 * Adapter of a {@link de.talnolor.ui.view.CustomListView}: supplies one view per item and optional
 * header, footer and empty views. getCount/getView and getItemCount/getItemView are the same pair
 * under two names; a subclass overrides either.
 */
public abstract class CustomListAdapter {

    private CustomListCallback callback;

    public int getCount() {
        return 0;
    }

    public int getItemCount() {
        return getCount();
    }

    public View getView(int position, ViewGroup parent) {
        return null;
    }

    public View getItemView(int position, ViewGroup parent) {
        return getView(position, parent);
    }

    @Nullable
    public View getHeaderView(ViewGroup parent) {
        return null;
    }

    @Nullable
    public View getFooterView(ViewGroup parent) {
        return null;
    }

    /**
     * The view shown while the adapter holds no item; null shows nothing.
     */
    @Nullable
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    public void setCallback(@Nullable CustomListCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks the list showing this adapter to rebuild its rows.
     */
    public void notifyDataChanged() {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    public void notifyDataSetChanged() {
        notifyDataChanged();
    }
}
