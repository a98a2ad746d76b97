/*
 * Binds the single finish button of a navigation page to its model's click events. setModel stores
 * the model and sets the one dirty bit; executeBindings later reads getOnClickListener again and
 * installs a fresh listener. The model is not observed, so a changed events object takes effect
 * only after setModel or invalidateAll.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_kids_navigate_button_finish layout: the done button of the last navigation
 * page, which ends the navigation through the page's events.
 */
public class HafKidsNavigateButtonFinishBindingImpl extends HafKidsNavigateButtonFinishBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the two-slot bindings array, cast to the button's TextView in the constructor.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kids_navigate_button_finish, 1);
    }

    private long mDirtyFlags = -1L;

    public HafKidsNavigateButtonFinishBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafKidsNavigateButtonFinishBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
        );
        setRootTag(root);
        // Forces a first bind; with no model yet, this sets a null click listener.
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
            // This is the same variable id that setModel reports through notifyPropertyChanged;
            // any other id returns false.
            case 13:
                setModel((de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model) {
        this.mKidsNavigateButtonFinishModel = model;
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
        // The flags are read and cleared under the lock, so a setModel that runs during binding
        // sets the bit again for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the last page's done button ends the navigation through the page's events
        de.talnolor.planner.navigate.viewmodels.NavigateItemViewModel model = mKidsNavigateButtonFinishModel;
        if ((dirtyFlags & 0x1L) != 0) {
            de.talnolor.planner.navigate.viewmodels.NavigateItemEvents events = model != null ? model.getOnClickListener() : null;
            // The lambda captures this pass's events object, not the model; null events or a null
            // model leave the button without a listener.
            this.kidsNavigateButtonFinish.setOnClickListener(events != null ? v -> events.onRefreshClick() : null);
        }
    }
}
