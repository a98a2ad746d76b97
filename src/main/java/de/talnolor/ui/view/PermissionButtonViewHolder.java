/*
 * Holds a permission row's generated data binding, so the adapter can set the row's model on bind;
 * the row's view is the binding root.
 */
package de.talnolor.ui.view;

import android.support.v7.widget.RecyclerView;

import de.talnolor.android.databinding.HafViewShowPermissionButtonBinding;

/**
 * ViewHolder for ShowPermissionButton Items in RecyclerView
 **/
class PermissionButtonViewHolder extends RecyclerView.ViewHolder {

    HafViewShowPermissionButtonBinding binding;
    final PermissionButtonAdapter adapter;

    PermissionButtonViewHolder(PermissionButtonAdapter adapter,
                               HafViewShowPermissionButtonBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // Flushes pending bindings of the freshly inflated layout before the holder is used.
        this.binding.executePendingBindings();
    }

    HafViewShowPermissionButtonBinding getBinding() {
        return binding;
    }
}
