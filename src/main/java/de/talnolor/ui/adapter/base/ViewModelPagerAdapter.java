package de.talnolor.ui.adapter.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager whose pages are data-binding layouts, each bound to the view model made for its position
 * (as the layout's "model" variable).
 */
public abstract class ViewModelPagerAdapter extends PagerAdapter {

    /**
     * @return the view model of the page at the position
     */
    protected abstract Object createPageItem(int position);

    /**
     * @return the layout of the page at the position
     */
    @LayoutRes
    protected abstract int getItemLayout(int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                getItemLayout(position), container, false);
        binding.setVariable(BaseDataBindingAdapter.VARIABLE_MODEL, createPageItem(position));
        binding.executePendingBindings();
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
