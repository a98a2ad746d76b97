package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding of the haf_screen_takemethere_item_edit_onboarding layout. Its views are found by their ids; the variables are kept for the
 * code that reads them back, and the name field writes its text back to the view model.
 */
public class HafScreenTakemethereItemEditOnboardingBindingImpl extends HafScreenTakemethereItemEditOnboardingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.input_takemethere_name, 1);
    }

    private final OnboardingNameInverseBindingListener inputTakemethereNameTextAttrChanged = new OnboardingNameInverseBindingListener(this);
    private long mDirtyFlags = -1L;

    public HafScreenTakemethereItemEditOnboardingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafScreenTakemethereItemEditOnboardingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (de.talnolor.ui.view.ErasableEditText) bindings[1]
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
        switch (variableId) {
            case 13:
                setModel((de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel model) {
        this.mViewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions actions) {
        this.mActions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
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
            de.talnolor.ui.view.ErasableEditTextBindingAdapter.setTextStringListener(this.inputTakemethereName, inputTakemethereNameTextAttrChanged);
        }
    }
}
