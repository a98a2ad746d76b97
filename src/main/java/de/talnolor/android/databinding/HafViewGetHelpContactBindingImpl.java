/*
 * Applies a ContactItemViewModel to the contact row and routes the row's two button clicks back to
 * it. setModel, also reached through setVariable with id 13, stores the model and flags a rebind.
 * executeBindings then writes the photo, name, number and the SMS button's enabled state, and
 * hooks up two click listeners created once in the constructor. A click reaches
 * _internalCallbackOnClick with its listener's source id, 1 for call and 2 for SMS, and is
 * forwarded to whatever model is current at that moment.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import de.talnolor.android.listeners.ClickCallback;
import de.talnolor.android.listeners.ClickListener;
import de.talnolor.emergencycontact.gethelp.ContactItemViewModel;

/**
 * Binding of the haf_view_get_help_contact layout: the model's photo, name and number; its call
 * button calls the contact, its SMS button (enabled as the model says) texts it.
 */
public class HafViewGetHelpContactBindingImpl extends HafViewGetHelpContactBinding implements ClickCallback {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills; the constructor reads
        // slots 1 to 5 in this same order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_image_photo, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_name, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_phonenumber, 3);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_button_call, 4);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.emergency_contact_button_sms, 5);
    }

    /** The call button's listener (source 1) and the SMS button's (source 2). */
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    public HafViewGetHelpContactBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, of which indices 1 to 5 hold the views named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HafViewGetHelpContactBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
        );
        setRootTag(root);
        // Built once and reused by every executeBindings run; each listener gets this binding and
        // the source id that _internalCallbackOnClick switches on.
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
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
            // Only property id 13 is handled; any other id returns false, so the caller knows the
            // variable was not applied.
            case 13:
                setModel((ContactItemViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable ContactItemViewModel model) {
        this.mModel = model;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactItemViewModel model = mModel;
        // Bit 0x1 is set by both invalidateAll and setModel, so any pending rebind rewrites every
        // view.
        if ((dirtyFlags & 0x1L) != 0) {
            emergencyContactImagePhoto.setImageDrawable(model != null ? model.getPhoto() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(emergencyContactName, model != null ? model.getName() : null);
            android.databinding.adapters.TextViewBindingAdapter.setText(emergencyContactPhonenumber, model != null ? model.getPhoneNumber() : null);
            // A null model leaves the SMS button disabled and clears the texts and photo, as after
            // setModel(null).
            emergencyContactButtonSms.setEnabled(model != null && model.isSmsButtonEnabled());
            // Listeners are set even without a model; a click then stops at the null check in
            // _internalCallbackOnClick.
            emergencyContactButtonCall.setOnClickListener(mCallback1);
            emergencyContactButtonSms.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is read at click time, so a model replaced after binding still receives the
        // click; source ids other than 1 and 2 do nothing.
        ContactItemViewModel model = mModel;
        if (model == null) {
            return;
        }
        switch (sourceId) {
            case 1:
                model.onCallClick();
                break;
            case 2:
                model.onSmsClick();
                break;
        }
    }
}
