/*
 * Serves one cached View per list position and builds each one lazily through the subclass's
 * createView. setItem swaps the item and calls resetViews, which reallocates the cache at
 * getCount's size and notifies the list. The views array is null until resetViews first runs, so
 * getView must not be called before that. getCount must already reflect the new item when the
 * reset happens.
 */
package de.talnolor.ui.news.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.adapter.CustomListAdapter;

public abstract class NewsItemAdapter<T> extends CustomListAdapter {

    protected View views[];
    protected T item;

    @Nullable
    @Override
    public View getHeaderView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        if (views[position] != null) {
            return views[position];
        }
        views[position] = createView(position);
        return views[position];
    }

    @NonNull
    protected abstract View createView(int position);

    public void setItem(T item) {
        this.item = item;
        resetViews();
    }

    public T getItem() {
        return item;
    }

    public void resetViews() {
        views = new View[getCount()];
        notifyDataSetChanged();
    }

}
