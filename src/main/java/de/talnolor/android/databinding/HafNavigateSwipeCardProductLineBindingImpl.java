/*
 * Concrete binding for the product line layout: a static table maps four view ids to array indexes
 * 1 to 4, and mapBindings fills a five-slot array with the root at index 0. The constructor casts
 * slots 1 to 4 into the parent's fields. With no variables and nothing observed, setVariable and
 * onFieldChange both return false and executeBindings only clears the dirty flags.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_navigate_swipe_card_product_line layout. Its views are found by their ids;
 * the layout has no variables to bind, the navigation cards fill the views.
 */
public class HafNavigateSwipeCardProductLineBindingImpl extends HafNavigateSwipeCardProductLineBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The index order here decides the casts in the constructor: slot 1 ImageView, 2 and 4
        // TextView, 3 ProductSignetView.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.image_product_icon, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_navigate_product_line_prefix, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_product_name, 3);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_navigate_card_product_destination, 4);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 0x1, and the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public HafNavigateSwipeCardProductLineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HafNavigateSwipeCardProductLineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (de.talnolor.ui.view.ProductSignetView) bindings[3]
            , (android.widget.TextView) bindings[4]
        );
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
        // No variable id is known, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Read and reset together under the lock; the copy is not used further because there
            // is nothing to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
