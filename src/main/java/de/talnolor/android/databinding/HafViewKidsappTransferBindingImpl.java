/*
 * Binds a TransferViewModel to a transfer row made of a root LinearLayout, an icon ImageView, the
 * PerlView and a label TextView. setModel or setVariable stores the model, observes it at local id
 * 0 and sets dirty bit 0x1, while invalidateAll sets 0x2. executeBindings takes and clears the
 * flags under the lock, reads the model once and applies the icon, the label and the PerlView line
 * settings. The label is not read from the model; isWalk picks it from two string resources.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import es.treenovum.desktop_app.ui.R;

public class HafViewKidsappTransferBindingImpl extends HafViewKidsappTransferBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2, so a bind is
     * pending from creation.
     */
    private long mDirtyFlags = -1L;

    public HafViewKidsappTransferBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 bound views: index 0 root, 1 icon, 2 PerlView, 3 label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HafViewKidsappTransferBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the model registered at id 0.
        super(bindingComponent, root, 1
            , (de.talnolor.ui.view.perl.PerlView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.perl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits; executeBindings handles 0x1 and 0x2 the same
                // way, so no pending model change is lost.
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
        // Returns false for any id other than 13, the model's binding id.
        boolean variableSet = true;
        // 13 is the binding id of the "model" variable
        if (13 == variableId) {
            setModel((de.talnolor.planner.details.TransferViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.details.TransferViewModel Model) {
        // Observes the new model at local id 0 so its change callbacks arrive through
        // onFieldChange.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((de.talnolor.planner.details.TransferViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(de.talnolor.planner.details.TransferViewModel Model, int fieldId) {
        // Only field id 0 marks the binding dirty. A change of one named property returns false
        // and does not rebind.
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
            // Copy and clear under the lock, so bits set while binding remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelWalk = false;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelUpperPerlStyle = null;
        java.lang.String androidTextStringD = null;
        de.talnolor.data.TalnolorDataTypes.LineStyle modelLowerPerlStyle = null;
        de.talnolor.planner.details.TransferViewModel model = this.model;
        int modelUpperPerlColor = 0;
        int modelLowerPerlColor = 0;
        android.graphics.drawable.Drawable modelIconDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all values keep their defaults: no icon, colors 0, null
                // styles, and modelWalk false, which selects the transfer string.
                if (model != null) {
                    // read model.isWalk()
                    modelWalk = model.isWalk();
                    // read model.getUpperPerlStyle()
                    modelUpperPerlStyle = model.getUpperPerlStyle();
                    // read model.getUpperPerlColor()
                    modelUpperPerlColor = model.getUpperPerlColor();
                    // read model.getLowerPerlStyle()
                    modelLowerPerlStyle = model.getLowerPerlStyle();
                    // read model.getLowerPerlColor()
                    modelLowerPerlColor = model.getLowerPerlColor();
                    // read model.getIconDrawable()
                    modelIconDrawable = model.getIconDrawable();
                }
            // Bits 0x8 and 0x4 are set on the local copy only and mark which label branch was
            // chosen.
            if((dirtyFlags & 0x3L) != 0) {
                if(modelWalk) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read model.isWalk() ? @string/haf_kids_walk : @string/haf_kids_transfer
                androidTextStringD = ((modelWalk) ? (this.mboundView3.getResources().getString(R.string.haf_kids_walk)) : (this.mboundView3.getResources().getString(R.string.haf_kids_transfer)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, modelIconDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidTextStringD);
            this.perl.setLowerLineColor(modelLowerPerlColor);
            this.perl.setLowerLineStyle(modelLowerPerlStyle);
            this.perl.setUpperLineColor(modelUpperPerlColor);
            this.perl.setUpperLineStyle(modelUpperPerlStyle);
        }
    }
}
