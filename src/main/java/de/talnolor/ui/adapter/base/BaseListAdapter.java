package de.talnolor.ui.adapter.base;

import android.support.annotation.LayoutRes;

/**
 * A list whose rows all use one data-binding layout, each bound to a model made for its position.
 */
public abstract class BaseListAdapter extends BaseDataBindingAdapter {

    @LayoutRes
    private final int layoutId;

    protected BaseListAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * @return the view model of the row at the position
     */
    protected abstract Object createItemModel(int position);

    @Override
    protected Object getObjForPosition(int position) {
        return createItemModel(position);
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        return layoutId;
    }
}
