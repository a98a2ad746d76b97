/*
 * Binds the kids app takemethere item edit layout: eight views are found by id and handed to the
 * superclass, the name field writes back into the model, and each bind shows the model's name and
 * location and points every button at the current actions. Both variables share one dirty bit, so
 * setting either redoes the whole bind. Neither variable is observed, so the views only refresh
 * after setModel, setActions or invalidateAll.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding of the haf_screen_takemethere_item_edit_kidsapp layout. Its views are found by their ids; they show the model's name
 * and location, and their clicks go to the actions.
 */
public class HafScreenTakemethereItemEditKidsappBindingImpl extends HafScreenTakemethereItemEditKidsappBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own index from 1 to 8, and the private constructor reads the views back
        // by those indexes.
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.button_delete, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.button_save, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.button_takemethere_location, 3);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.input_takemethere_name, 4);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_avatar_edit_icon, 5);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_avatar_icon, 6);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.kidsapp_curr_pos_label_container, 7);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.layout_avatar, 8);
    }

    private long mDirtyFlags = -1L;

    public HafScreenTakemethereItemEditKidsappBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, so the highest index, 8, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HafScreenTakemethereItemEditKidsappBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, so each index must line
        // up with the view type listed in sViewsWithIds.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (de.talnolor.ui.view.ErasableEditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
        );
        setRootTag(root);
        // the typed name goes back to the model
        de.talnolor.ui.view.ErasableEditTextBindingAdapter.setTextStringListener(inputTakemethereName, () -> {
            if (model != null) {
                model.setName(inputTakemethereName.getText());
            }
        });
        // The first bind is scheduled only after the name listener is registered.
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
            // Id 13 is the model and id 28 the actions; any other id returns false.
            case 13:
                setModel((de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel model) {
        // Stored without updateRegistration, so changes inside the model need another setModel or
        // invalidateAll to show.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions actions) {
        this.actions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing outside the setters dirties this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One bit covers both variables, so a new actions object also resets the name and location
        // texts.
        if ((dirtyFlags & 0x1L) != 0) {
            // the avatar and its edit icon pick the image; the location and its row pick the location
            kidsappAvatarIcon.setOnClickListener(new TakeMeThereSelectImageClickListener().setActions(actions));
            kidsappAvatarEditIcon.setOnClickListener(new TakeMeThereSelectImageAltClickListener().setActions(actions));
            buttonTakemethereLocation.setOnClickListener(new TakeMeThereSelectLocationClickListener().setActions(actions));
            kidsappCurrPosLabelContainer.setOnClickListener(new TakeMeThereSelectLocationAltClickListener().setActions(actions));
            buttonSave.setOnClickListener(new TakeMeThereSaveItemClickListener().setActions(actions));
            buttonDelete.setOnClickListener(new TakeMeThereDeleteItemClickListener().setActions(actions));
            // A null model clears both the name field and the location text.
            inputTakemethereName.setText(model != null ? model.getName() : null);
            buttonTakemethereLocation.setText(model != null ? model.getLocationName() : null);
        }
    }
}
