/*
 * Binds the name, button text and handler of a push center group header to a title TextView and an
 * add Button taken from bindings slots 1 and 2. Each setter stores its value and then, through
 * invalidateVariable, marks bit 0, notifies the variable id and schedules a rebind.
 * executeBindings then rewrites both views from all three values at once.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_view_subscription_group layout: the head of a group of the push center, its
 * title and, where the group has one, its add button.
 */
public class HafViewSubscriptionGroupBindingImpl extends HafViewSubscriptionGroupBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public HafViewSubscriptionGroupBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View[] root) {
        // Three slots, so indices 1 and 2 exist for the title and the button.
        this(bindingComponent, root[0], mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HafViewSubscriptionGroupBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clearing the tag drops the marker mapBindings used to find this view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 69, 12 and 28 map to name, action and actions; any other id returns false.
        switch (variableId) {
            case 69:
                setName((String) variable);
                return true;
            case 12:
                setAction((String) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.notification.viewmodel.SubscriptionListActions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setName(@Nullable String name) {
        this.mName = name;
        invalidateVariable(69);
    }

    @Override
    public void setAction(@Nullable String action) {
        this.mAction = action;
        invalidateVariable(12);
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.notification.viewmodel.SubscriptionListActions actions) {
        this.mActions = actions;
        invalidateVariable(28);
    }

    /**
     * Shared by the three setters, which differ only in the id they notify.
     */
    private void invalidateVariable(int variableId) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(variableId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Copied to a final local so the click lambda keeps the handler current at this pass;
            // a later setActions rebinds with the new one.
            final de.talnolor.ui.notification.viewmodel.SubscriptionListActions handler = mActions;
            mboundView1.setText(mName);
            mboundView2.setText(mAction);
            // The button shows only with both a text and a handler; for example, action "Add" with
            // no handler gives GONE.
            mboundView2.setVisibility(mAction != null && handler != null ? View.VISIBLE : View.GONE);
            // Without a handler the click listener is removed.
            mboundView2.setOnClickListener(handler != null ? v -> handler.onAddPressed() : null);
        }
    }
}
