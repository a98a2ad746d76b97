/*
 * Concrete binding that pushes one StopLineViewModel into three views: a LinearLayout root, a
 * PerlView and a TextView. setModel stores the model, sets dirty bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x2. executeBindings later takes and clears the flags under the
 * object lock and, if either bit was set, copies every model value into the views. The lock guards
 * only mDirtyFlags, so a model set during a pass sets its bit again and requests a further pass.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class HafViewStopLineSimpleBindingImpl extends HafViewStopLineSimpleBinding  {

    /**
     * Both are null, so mapBindings finds no included layouts and no extra id lookups, and
     * collects only the three bound views.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final de.talnolor.ui.view.perl.PerlView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public HafViewStopLineSimpleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 3 slots; the private constructor casts
        // indices 0 to 2 to the root layout, the PerlView and the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HafViewStopLineSimpleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.talnolor.ui.view.perl.PerlView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by 0x2 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; 0x2 alone still
                // passes the 0x3 test in executeBindings, so the model is re-read anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the only variable id accepted, and it routes to setModel; any other id returns
        // false and changes nothing.
        if (13 == variableId) {
            setModel((de.talnolor.planner.navigate.viewmodels.StopLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.navigate.viewmodels.StopLineViewModel Model) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Change notification uses the same id 13 that setVariable accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear: a bit that setModel sets after this point survives and schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelStopName = null;
        int modelTextStyle = 0;
        int modelLineColor = 0;
        de.talnolor.planner.navigate.viewmodels.StopLineViewModel model = mModel;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        de.talnolor.ui.view.perl.MarkerStyle modelStopMarkerStyle = null;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelUpperPerlStyle = null;

        // Mask 0x3 covers both the model bit and the invalidateAll bit, so either bit triggers a
        // full re-read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults remain, and null text and styles with 0 color and
                // 0 text style are still pushed below, replacing what a previous model showed.
                if (model != null) {
                    // read model.stopName
                    modelStopName = model.getStopName();
                    // read model.textStyle
                    modelTextStyle = model.getTextStyle();
                    // read model.lineColor
                    modelLineColor = model.getLineColor();
                    // read model.lowerPerlStyle
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.stopMarkerStyle
                    modelStopMarkerStyle = model.getStopMarkerStyle();
                    // read model.upperPerlStyle
                    modelUpperPerlStyle = model.getUpperPerlStyle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One lineColor value feeds the upper line, the marker and the lower line; only their
            // styles come from separate getters.
            this.mboundView1.setUpperLineColor(modelLineColor);
            this.mboundView1.setUpperLineStyle(modelUpperPerlStyle);
            this.mboundView1.setMarkerColor(modelLineColor);
            this.mboundView1.setMarkerStyle(modelStopMarkerStyle);
            this.mboundView1.setLowerLineColor(modelLineColor);
            this.mboundView1.setLowerLineStyle(modelLowerPerlStyle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelStopName);
            // Text style is applied through a project adapter method rather than a TextView
            // setter.
            de.talnolor.utils.DataBindingAdapters.setTextStyle(this.mboundView2, modelTextStyle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
