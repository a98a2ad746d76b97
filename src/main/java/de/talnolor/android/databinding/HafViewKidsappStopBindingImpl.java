/*
 * Binds a StopViewModel to a stop row made of a root LinearLayout, a time TextView, the PerlView,
 * a name TextView and a second text TextView whose visibility follows its content. setModel or
 * setVariable stores the model, observes it as local field 0 and sets dirty bit 0x1. invalidateAll
 * sets bit 0x2, and a change notification with field id 0 also sets 0x1. Each of these requests a
 * rebind, and executeBindings then takes and clears the flags under the lock, reads each model
 * getter once and pushes the values to the views. Every access to mDirtyFlags is synchronized on
 * the binding itself.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.view.View;

public class HafViewKidsappStopBindingImpl extends HafViewKidsappStopBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no extra views by id.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * These are the root and the two bound TextViews that have no public field, taken from indexes
     * 0, 3 and 4 of the mapBindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidation. Starting with all bits set keeps a
     * bind pending until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public HafViewKidsappStopBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the number of bound views. The returned array is indexed 0 root, 1 stop time, 2
        // PerlView, 3 name, 4 second text, and the private constructor casts by those positions.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappStopBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields, matching the single registration of the model
        // at id 0 in setModel.
        super(bindingComponent, root, 1
            , (de.talnolor.ui.view.perl.PerlView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.perl.setTag(null);
        this.textStopTime.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the views receive their null-model values even if no model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced; executeBindings treats
                // 0x1 and 0x2 alike, so the rebind still covers the model.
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
        // Any other id returns false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        // 13 is the binding id of the "model" variable
        if (13 == variableId) {
            setModel((de.talnolor.planner.details.StopViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.details.StopViewModel Model) {
        // Registers the new model as observed field 0 before storing it, so its property-change
        // callbacks reach onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model variable, id 13, changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((de.talnolor.planner.details.StopViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(de.talnolor.planner.details.StopViewModel Model, int fieldId) {
        // Only field id 0 marks the binding dirty. A notification for one specific property
        // returns false and causes no rebind.
        switch (fieldId) {
            // 0 means all properties changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setModel arriving while the views are being
            // set adds fresh bits that remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spannable modelTime = null;
        Spannable modelName = null;
        Spannable modelRtText = null;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelUpperPerlStyle = null;
        int modelRtTextLength = 0;
        int modelUpperPerlColor = 0;
        int modelMarkerColor = 0;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        de.talnolor.planner.details.StopViewModel model = this.model;
        int modelLowerPerlColor = 0;
        int booleanArgboundView4AndroidVisibil = 0;
        boolean modelRtTextLengthGt0 = false;

        // Mask 0x3 covers both the model bit and the invalidation bit. With a null model every
        // value keeps its default above, so texts become null, colors become 0 and the second text
        // is GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.getTime()
                    modelTime = model.getTime();
                    // read model.getName()
                    modelName = model.getName();
                    // read model.getRtText()
                    modelRtText = model.getRtText();
                    // read model.getUpperPerlStyle()
                    modelUpperPerlStyle = model.getUpperPerlStyle();
                    // read model.getUpperPerlColor()
                    modelUpperPerlColor = model.getUpperPerlColor();
                    // read model.getMarkerColor()
                    modelMarkerColor = model.getMarkerColor();
                    // read model.getLowerPerlStyle()
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.getLowerPerlColor()
                    modelLowerPerlColor = model.getLowerPerlColor();
                }


                // read (model.getRtText() != null ? model.getRtText().length() : 0)
                modelRtTextLength = (modelRtText != null ? modelRtText.length() : 0);


                // read (model.getRtText() != null ? model.getRtText().length() : 0) > 0
                modelRtTextLengthGt0 = (modelRtTextLength) > (0);
            // The 0x8 and 0x4 bits go only into the local copy and record which visibility branch
            // was chosen; mDirtyFlags is not touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelRtTextLengthGt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ((model.getRtText() != null ? model.getRtText().length() : 0) > 0) ? View.VISIBLE : View.GONE
                booleanArgboundView4AndroidVisibil = ((modelRtTextLengthGt0) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All nine view updates run in one block, so every value read above is applied in the
            // same pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelRtText);
            this.mboundView4.setVisibility(booleanArgboundView4AndroidVisibil);
            this.perl.setLowerLineColor(modelLowerPerlColor);
            this.perl.setLowerLineStyle(modelLowerPerlStyle);
            this.perl.setMarkerColor(modelMarkerColor);
            this.perl.setUpperLineColor(modelUpperPerlColor);
            this.perl.setUpperLineStyle(modelUpperPerlStyle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textStopTime, modelTime);
        }
    }
}
