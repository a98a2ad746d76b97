package de.talnolor.ui.adapter;

import android.content.Context;

import de.talnolor.data.LocationItem;

/**
 * A simple list adapter that uses an abstract data item
 */
public abstract class BaseDataAdapter<T extends LocationItem> extends CustomListAdapter {

    protected Context context;
    protected T data;

    public BaseDataAdapter(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    public T getData() {
        return data;
    }
    /**
     * Only stores the data. Subclasses rebuild their content after calling this.
     */
    public void setData(T data) {
        this.data = data;
    }

    /**
     * Asks the list to show the current content again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Defaults to an empty string. Subclasses override this to supply their own empty-list text.
     */
    public CharSequence getEmptyText() {
        return "";
    }

}
