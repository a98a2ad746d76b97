/*
 * Fills a contact row from its view model: setModel stores the model and sets the single dirty
 * bit, then the framework runs executeBindings, which copies photo, name and number into the three
 * views. Nothing inside the model is observed, so later changes to it show only after setModel or
 * invalidateAll.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_emergency_contact_row layout: the model's photo, name and number.
 */
public class HafEmergencyContactRowBindingImpl extends HafEmergencyContactRowBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The ids map to slots 1 to 3 of the bindings array that mapBindings fills with size 4,
        // matching the casts in the constructor.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_icon, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_name, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_phonenumber, 3);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x1, the only
     * bit executeBindings tests.
     */
    private long mDirtyFlags = -1L;

    public HafEmergencyContactRowBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HafEmergencyContactRowBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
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
            // Only this id is accepted; for any other id, false tells the caller that the variable
            // does not belong to this layout.
            case 13:
                setModel((de.talnolor.emergencycontact.overview.EmergencyContactViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.emergencycontact.overview.EmergencyContactViewModel model) {
        this.mEmergencyContactRowModel = model;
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
        // Reading and clearing the flags under the lock means a setModel during binding sets the
        // bit again and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.talnolor.emergencycontact.overview.EmergencyContactViewModel model = mEmergencyContactRowModel;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null model clears the photo and both texts.
            emergencyContactIcon.setImageDrawable(model != null ? model.getPhoto() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(emergencyContactName, model != null ? model.getName() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(emergencyContactPhonenumber, model != null ? model.getPhoneNumber() : null);
        }
    }
}
