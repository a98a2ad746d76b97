/*
 * Keeps the EditText of the takemethere initials layout and the model's initials in step both
 * ways: executeBindings writes the model's initials into the field, and a TextWatcher writes typed
 * text back through setInitials. Both directions compare before writing, so a value written by one
 * side does not bounce back through the other. The model is not observed, so the field only
 * refreshes after setModel or invalidateAll schedule a bind.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_screen_takemethere_initials_edit layout: the initials field shows the model's
 * initials, and what is typed goes back to the model.
 */
public class HafScreenTakemethereInitialsEditBindingImpl extends HafScreenTakemethereInitialsEditBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The initials field sits at index 1 of the bindings array and is kept as mboundView1.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.input_takemethere_initials, 1);
    }

    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * All bits set at start so a bind is owed; only bit 0x1 is used.
     */
    private long mDirtyFlags = -1L;

    public HafScreenTakemethereInitialsEditBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafScreenTakemethereInitialsEditBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, because the model is never registered for change reports.
        super(bindingComponent, root, 0
        );
        this.mboundView1 = (android.widget.EditText) bindings[1];
        setRootTag(root);
        // the typed initials go back to the model
        this.mboundView1.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Writes only when the text differs: if the model holds "AB" and the user types
                // "C", setInitials("ABC") runs; when a bind has just set "AB", the equal check
                // stops a write back; with no model, typing is dropped.
                if (mModel != null && !android.text.TextUtils.equals(s, mModel.getInitials())) {
                    mModel.setInitials(s.toString());
                }
            }
        });
        // Schedules the first bind after the watcher is in place.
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
            // Id 13 selects the model; any other id returns false.
            case 13:
                setModel((de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel model) {
        // Only the reference is stored, with no updateRegistration, so later changes inside the
        // model do not reach the field by themselves.
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change report can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the null check and the reads below see the same model.
        de.talnolor.ui.takemethere.viewmodel.TakeMeThereInitialsEditModel model = mModel;
        // Sets the field only when the bit is set, a model exists and the texts differ; if the
        // model holds "AB" and the field already shows "AB", setText is skipped and the caret
        // stays where it was.
        if ((dirtyFlags & 0x1L) != 0 && model != null
                && !android.text.TextUtils.equals(model.getInitials(), this.mboundView1.getText())) {
            this.mboundView1.setText(model.getInitials());
        }
    }
}
