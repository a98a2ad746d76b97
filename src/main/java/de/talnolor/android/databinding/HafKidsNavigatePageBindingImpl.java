/*
 * Wraps the page layout whose first child is the expanded page content, and forwards the model to
 * that child's binding. This binding holds no views of its own; executeBindings passes the model
 * on when its dirty bit is set and then always flushes the child.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_kids_navigate_page layout, a page of the kids navigation: its content is the
 * included haf_kids_navigate_page_expanded layout, which is bound to the page's model.
 */
public class HafKidsNavigatePageBindingImpl extends HafKidsNavigatePageBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No views are looked up by id; the child binding is reached through the root's first
        // child instead.
        sViewsWithIds = null;
    }

    @NonNull
    private final HafKidsNavigatePageExpandedBinding mboundView0;
    private long mDirtyFlags = -1L;

    public HafKidsNavigatePageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    /**
     * Requires the root to be a ViewGroup whose first child is the expanded page layout; otherwise
     * the cast or the bind below fails.
     */
    private HafKidsNavigatePageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // the included page content binds the same model
        this.mboundView0 = HafKidsNavigatePageExpandedBinding.bind(((android.view.ViewGroup) root).getChildAt(0), bindingComponent);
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
        switch (variableId) {
            case 13:
                setModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model) {
        // The model is only stored here; the child receives it at the next executeBindings.
        this.mKidsNavigatePageModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            this.mboundView0.setModel(mKidsNavigatePageModel);
        }
        // Runs on every pass, even without a new model, so changes the child picked up by
        // observing the model are flushed together with this binding.
        this.mboundView0.executePendingBindings();
    }
}
