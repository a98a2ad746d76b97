/*
 * Fills the journey row from a JourneySummaryViewModel. setModel, or a change reported by the
 * observed model, sets a single dirty bit and asks for a rebind. executeBindings later clears the
 * bit and copies the icon, product, direction and the perl's line and marker settings into the
 * views. One bit covers every view, so any change rewrites all of them. The flags are read and
 * written only under the instance lock.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.planner.details.JourneySummaryViewModel;

/**
 * Binds a JourneySummaryViewModel to a ride of the kids connection details: the section's icon,
 * the train's signet and its direction, and the perl line's colours, styles and marker.
 */
public class HafViewKidsappJourneyBindingImpl extends HafViewKidsappJourneyBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final de.talnolor.ui.view.ProductSignetView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Only bit 0x1 is used, and it means every view needs rebinding. The start value -1 has all
     * bits set until the constructor's invalidateAll sets it to exactly 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafViewKidsappJourneyBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five slots from the layout. The private constructor takes slot 2 as the perl, and
        // slots 1, 3 and 4 as the icon, signet and direction views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappJourneyBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the model at index 0, which matches updateRegistration(0, ...)
        // in setModel.
        super(bindingComponent, root, 1
            , (de.talnolor.ui.view.perl.PerlView) bindings[2]
        );
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView3 = (de.talnolor.ui.view.ProductSignetView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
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
        // Id 13 is the only variable this binding accepts. Any other id returns false, which tells
        // the caller the value was not taken.
        if (13 == variableId) {
            setModel((JourneySummaryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable JourneySummaryViewModel model) {
        // Registers the new model as local field 0 and drops the listener on the previous one, so
        // only the current model's changes reach onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        // The bit is set before the rebind request, so the scheduled pass sees it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any reported change of the observed model, whatever its property, marks every view
        // dirty. Returning true lets the base class schedule the rebind.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step means a change that arrives while the
        // views are being set raises the bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JourneySummaryViewModel model = this.model;
        // With a null model nothing is written, so the views keep the values of the last model
        // that was bound.
        if ((dirtyFlags & 0x1L) != 0 && model != null) {
            this.mboundView1.setImageDrawable(model.getIconDrawable());
            this.mboundView3.setProduct(model.getProduct());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, model.getDirection());
            this.perl.setUpperLineColor(model.getUpperPerlColor());
            this.perl.setUpperLineStyle(model.getUpperPerlStyle());
            this.perl.setLowerLineColor(model.getLowerPerlColor());
            this.perl.setLowerLineStyle(model.getLowerPerlStyle());
            this.perl.setMarkerColor(model.getMarkerColor());
            this.perl.setMarkerStyle(model.getMarkerStyle());
        }
    }
}
