package de.talnolor.ui.adapter.base;

import android.support.annotation.LayoutRes;

/**
 * A list whose rows all use one data-binding layout, each bound to a view model made for its position.
 */
public abstract class ViewModelRecyclerAdapter extends BaseDataBindingAdapter {

    @LayoutRes
    private final int layoutId;

    protected ViewModelRecyclerAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * @return the view model of the row at the position
     */
    protected abstract Object createViewModel(int position);

    @Override
    protected Object getObjForPosition(int position) {
        return createViewModel(position);
    }

    @Override
    protected int getLayoutIdForPosition(int position) {
        return layoutId;
    }
}
