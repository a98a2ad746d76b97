/*
 * Fills the start row from a StartTripViewModel. setModel and change events from the observed
 * model both set one dirty bit and request a rebind. executeBindings then writes the time, name,
 * real-time text and hint, and sets the perl's line and marker settings. One bit stands for all
 * views, so each pass rewrites every one of them. The flags are guarded by the instance lock.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.planner.details.StartTripViewModel;

/**
 * Binds a StartTripViewModel to the first row of the kids connection details: the departure's
 * time, name, real-time text and hint, and the perl line's colours, styles and marker. The model
 * is observed, so a change of its neighbours redraws the perl.
 */
public class HafViewKidsappStartTripBindingImpl extends HafViewKidsappStartTripBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Only bit 0x1 is used. The initial -1 is replaced by 0x1 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HafViewKidsappStartTripBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps six slots. The constructor passes slot 1 as textStopTime and slot 2 as the perl to
        // the base class, and keeps slots 3, 4 and 5 as the name, real-time and hint views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappStartTripBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the model at index 0.
        super(bindingComponent, root, 1
            , (de.talnolor.ui.view.perl.PerlView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView5 = (android.widget.TextView) bindings[5];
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
        // Accepts only id 13 and casts the value, so a value of another type throws
        // ClassCastException. Other ids return false.
        if (13 == variableId) {
            setModel((StartTripViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable StartTripViewModel model) {
        // Replaces any earlier registration at index 0 with the new model, so onFieldChange hears
        // only from the current model.
        updateRegistration(0, model);
        this.model = model;
        // The bit is set before the rebind request, so the scheduled pass finds it.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the model marks every view dirty. The true result lets the base
        // class schedule a rebind.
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
        // Copying and clearing the flags under the lock means a change that arrives during the
        // pass sets the bit anew rather than being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StartTripViewModel model = this.model;
        // A null model skips every write, so the views keep what the last model put there.
        if ((dirtyFlags & 0x1L) != 0 && model != null) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textStopTime, model.getTime());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, model.getName());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, model.getRtText());
            // The real-time view is GONE, taking no space in the row, when its text is null or has
            // length 0, and VISIBLE otherwise. For example, "" hides it and a one-character text
            // shows it.
            this.mboundView4.setVisibility(model.getRtText() != null && model.getRtText().length() > 0 ? View.VISIBLE : View.GONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, model.getHint());
            this.perl.setUpperLineColor(model.getUpperPerlColor());
            this.perl.setUpperLineStyle(model.getUpperPerlStyle());
            this.perl.setLowerLineColor(model.getLowerPerlColor());
            this.perl.setLowerLineStyle(model.getLowerPerlStyle());
            this.perl.setMarkerColor(model.getMarkerColor());
            this.perl.setMarkerStyle(model.getMarkerStyle());
        }
    }
}
