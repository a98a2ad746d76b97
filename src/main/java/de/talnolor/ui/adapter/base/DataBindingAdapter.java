package de.talnolor.ui.adapter.base;

import android.support.annotation.LayoutRes;

/**
 * A list whose rows all use one data-binding layout, each bound to its view model.
 */
public abstract class DataBindingAdapter extends BaseDataBindingAdapter {

    @LayoutRes
    private final int layoutId;

    protected DataBindingAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * @return the view model of the row at the position
     */
    protected abstract Object getItemViewModel(int position);

    @Override
    protected Object getObjForPosition(int position) {
        return getItemViewModel(position);
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        return layoutId;
    }
}
