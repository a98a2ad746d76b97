/*
 * Fills one permission entry from a ShowPermissionButtonModel and keeps it up to date.
 * setPermissionData registers the model as observed field 0, stores it and schedules a rebind, and
 * onFieldChange sets the dirty bit again whenever that model reports a change. executeBindings
 * then copies the icon, name, description, on/off text, optional text colour and divider
 * visibility into five views that the constructor took from the mapBindings array by index.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.talnolor.ui.view.ShowPermissionButtonModel;

import es.treenovum.desktop_app.ui.R;

/**
 * Binding of the haf_view_show_permission_button layout, an entry of the settings' permission
 * list: the permission's icon, name and description, its state word (on/off) in the state's
 * colour, and the divider below all but the last entry. The model is observed.
 */
public class HafViewShowPermissionButtonBindingImpl extends HafViewShowPermissionButtonBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Views 1 to 5 come from the mapBindings array; each cast fails at construction if the
     * layout's views have different types.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final View mboundView5;
    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public HafViewShowPermissionButtonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 and the bound views at 1 to 5, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HafViewShowPermissionButtonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed model at index 0.
        super(bindingComponent, root, 1);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView5 = (View) bindings[5];
        setRootTag(root);
        // Schedules the first pass. Until a model is set, that pass writes nothing.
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
        // 42: permissionData
        if (42 == variableId) {
            // The cast throws ClassCastException if a value of another type arrives under this id.
            setPermissionData((ShowPermissionButtonModel) variable);
            return true;
        }
        // Every other id is refused, which tells the caller this layout has no such variable.
        return false;
    }

    @Override
    public void setPermissionData(@Nullable ShowPermissionButtonModel permissionData) {
        // Runs before the store: it moves the change observer from the previous model to this one,
        // or removes it when permissionData is null.
        updateRegistration(0, permissionData);
        this.mPermissionData = permissionData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies under the same id that setVariable matches.
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the model. Any property change on it leads to a full rebind, since one dirty
        // bit covers everything.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Other field ids are not registered here, so they are reported as unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses the same model.
        ShowPermissionButtonModel model = mPermissionData;
        // With a null model the views keep their previous content rather than being cleared.
        if ((dirtyFlags & 0x1L) != 0 && model != null) {
            this.mboundView1.setImageDrawable(model.getIcon());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, model.getName());
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, model.getDescription());
            // setText(int) resolves a string resource, so the state word follows the device
            // language.
            this.mboundView4.setText(model.isOnOff() ? R.string.haf_permission_state_on : R.string.haf_permission_state_off);
            // Zero means no colour was given. The text then keeps its current colour, which may be
            // one set on an earlier bind.
            if (model.getOnOffColor() != 0) {
                this.mboundView4.setTextColor(model.getOnOffColor());
            }
            // GONE rather than INVISIBLE, so the last entry reserves no space for its divider.
            this.mboundView5.setVisibility(model.isLastEntry() ? View.GONE : View.VISIBLE);
        }
    }
}
