package de.talnolor.ui.adapter.base;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A list whose rows are data-binding layouts: each position names its layout (which is also its
 * view type) and the object bound to it as the layout's "model" variable.
 */
public abstract class BaseDataBindingAdapter extends RecyclerView.Adapter<BaseDataBindingAdapter.BindingHolder> {

    /** The id of the "model" variable of the item layouts. */
    public static final int VARIABLE_MODEL = 13;

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        holder.binding.setVariable(VARIABLE_MODEL, getObjForPosition(position));
        holder.binding.setLifecycleOwner(getLifecycleOwner());
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdForPosition(position);
    }

    /**
     * @return the object bound to the row at the position
     */
    protected abstract Object getObjForPosition(int position);

    /**
     * @return the layout of the row at the position
     */
    protected abstract int getLayoutIdForPosition(int position);

    /**
     * @return the owner whose lifecycle the rows' LiveData follow; null for none
     */
    @Nullable
    protected LifecycleOwner getLifecycleOwner() {
        return null;
    }

    /**
     * Holds the binding of a row.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {

        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
