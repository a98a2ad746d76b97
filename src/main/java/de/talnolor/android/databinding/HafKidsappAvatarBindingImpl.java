/*
 * Concrete avatar binding: it maps the icon view by id, observes the AvatarSelectionViewModel and
 * on each rebind shows the model's icon and background drawable and routes a click on the root
 * FrameLayout to the model. setModel registers the model in local slot 0, stores it and sets the
 * single dirty bit. Model property changes arrive in onFieldChange, which sets the same bit for
 * field ids 0 and 70. executeBindings applies everything whenever that bit is set, and a null
 * model clears both drawables and the click listener.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import de.talnolor.planner.kidsapp.avatar.AvatarSelectionViewModel;

/**
 * Binding of the haf_kidsapp_avatar layout: the model's icon on its background (the highlight of
 * the chosen avatar); a tap on the row chooses the avatar. The model is observed, so a change of
 * the choice redraws the backgrounds.
 */
public class HafKidsappAvatarBindingImpl extends HafKidsappAvatarBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The icon goes to index 1 of the bindings array and the root takes index 0, which gives
        // the count of 2 passed to mapBindings.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_avatar_icon, 1);
    }

    /**
     * Root of the layout, taken from bindings[0]; it is the view that receives the click listener.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Created lazily once and reused for every later model; only its target is replaced.
     */
    @Nullable
    private OnClickListenerImpl mModelOnAvatarClicked;
    /** 0x1: the model was set or changed. */
    private long mDirtyFlags = -1L;

    public HafKidsappAvatarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HafKidsappAvatarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 holds the observed model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            case 13:
                // 13 is the model's variable id, the same id that setModel notifies; every other
                // id is refused with false.
                setModel((AvatarSelectionViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable AvatarSelectionViewModel model) {
        // Registers the new model in slot 0 in place of any earlier one, so its property changes
        // reach onFieldChange; a null model leaves nothing observed.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The rebind is only requested here, so several changes before the next pass collapse into
        // one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // all properties (0) or the background (70, backgroundDrawable) of the model
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 70)) {
            synchronized(this) {
                // Returning true tells the base class the change counts, and the bit makes the
                // next pass redraw icon and background: fieldId 70 on slot 0 sets 0x1, while
                // fieldId 5 falls through to false and is ignored.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a model change that arrives during binding
            // sets the bit again instead of being lost.
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on a single model even if setModel runs meanwhile.
        AvatarSelectionViewModel model = mModel;
        if ((dirtyFlags & 0x1L) != 0) {
            OnClickListenerImpl modelOnAvatarClicked = null;
            if (model != null) {
                if (mModelOnAvatarClicked == null) {
                    mModelOnAvatarClicked = new OnClickListenerImpl();
                }
                // setValue returns the listener itself for a non-null model, so the cached
                // instance now forwards clicks to this model.
                modelOnAvatarClicked = mModelOnAvatarClicked.setValue(model);
            }
            // Icon and background are both read from the model on every pass; with a null model
            // both are set to null.
            kidsappAvatarIcon.setImageDrawable(model != null ? model.getIcon() : null);
            kidsappAvatarIcon.setBackground(model != null ? model.getBackgroundDrawable() : null);
            // Passing null drops any earlier listener, so with no model a tap reaches no model.
            mboundView0.setOnClickListener(modelOnAvatarClicked);
        }
    }

    /** model::onAvatarClicked */
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * Current click target, replaced by setValue on each pass that has a model.
         */
        private AvatarSelectionViewModel value;

        public OnClickListenerImpl setValue(AvatarSelectionViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to the model's onAvatarClicked.
            this.value.onAvatarClicked(arg0);
        }
    }
}
