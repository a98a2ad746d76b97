/*
 * Shows two navigation sections, the current one and the next, each as a block made of a
 * LinearLayout and four TextViews. The setters register each model under a local field id (0 for
 * current, 1 for next), set one dirty bit and request a rebind. onFieldChange sets the same bit
 * when a registered model reports a change. executeBindings then rebinds only the blocks whose
 * bit, or the full-invalidation bit 0x4, is set, and bindSection writes one block's visibility and
 * its four texts.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_view_home_module_dashboard layout: each section model (the current section of the navigation and
 * the one that follows it) fills its block, which is gone without a section.
 */
public class HafViewHomeModuleDashboardBindingImpl extends HafViewHomeModuleDashboardBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Views from slots 1 to 10 of the mapped array: slots 1 to 5 form the current section's block,
     * and slots 6 to 10 form the next section's block.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;

    /** 0x1 the current section's model, 0x2 the next section's model, 0x4 a full invalidation. */
    private long mDirtyFlags = -1L;

    public HafViewHomeModuleDashboardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HafViewHomeModuleDashboardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields, matching the registration ids 0 and 1 used by the setters.
        super(bindingComponent, root, 2
        );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView10 = (android.widget.TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone is enough to rebind both blocks, because it is in both masks that
            // executeBindings tests.
            mDirtyFlags = 0x4L;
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
            case 65:
                setCurrentSectionModel((de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel) variable);
                return true;
            case 89:
                setNextSectionModel((de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setCurrentSectionModel(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel currentSectionModel) {
        // Registration id 0 moves listening from the previous model to this one, and onFieldChange
        // maps id 0 back to bit 0x1.
        updateRegistration(0, currentSectionModel);
        this.mCurrentSectionModel = currentSectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    @Override
    public void setNextSectionModel(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel nextSectionModel) {
        // Id 1 pairs with bit 0x2 in the same way.
        updateRegistration(1, nextSectionModel);
        this.mNextSectionModel = nextSectionModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // every change of a model (property 0) binds its block again
        if (fieldId != 0 || localFieldId > 1) {
            // Changes of single properties, and any local field other than 0 or 1, are ignored, so
            // no rebind follows.
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        // Returning true tells the base class that the bindings became dirty, so it schedules the
        // rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 is the current-section bit plus full invalidation. For example, when only
        // setNextSectionModel was called the flags are 0x2: 0x2 & 0x5 is 0, so this block is
        // skipped, while 0x2 & 0x6 is 2, so the next block is rebound.
        if ((dirtyFlags & 0x5L) != 0) {
            bindSection(mCurrentSectionModel, mboundView1, mboundView2, mboundView3, mboundView4, mboundView5);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            bindSection(mNextSectionModel, mboundView6, mboundView7, mboundView8, mboundView9, mboundView10);
        }
    }

    private static void bindSection(@Nullable de.talnolor.navigation.view.model.HomeNaviagationSegmentViewModel model,
            android.widget.LinearLayout block, android.widget.TextView product, android.widget.TextView direction,
            android.widget.TextView stop, android.widget.TextView ride) {
        // Without a model the block is GONE; with a model its own getVisibility decides, so a set
        // model can still hide the block.
        block.setVisibility(model != null ? model.getVisibility() : View.GONE);
        // A null model writes null into each text, so the block's earlier texts do not stay
        // behind.
        android.databinding.adapters.TextViewBindingAdapter.setText(product, model != null ? model.getProductName() : null);
        android.databinding.adapters.TextViewBindingAdapter.setText(direction, model != null ? model.getDirectionName() : null);
        android.databinding.adapters.TextViewBindingAdapter.setText(stop, model != null ? model.getStopText() : null);
        android.databinding.adapters.TextViewBindingAdapter.setText(ride, model != null ? model.getRideText() : null);
    }
}
