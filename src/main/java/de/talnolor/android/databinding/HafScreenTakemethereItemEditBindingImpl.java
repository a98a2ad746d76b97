/*
 * Implements the item edit binding by tracking changes in a bitmask and applying only the affected
 * view updates on the next rebind. Setters and model property callbacks OR bits into mDirtyFlags
 * under the instance lock and request a rebind. executeBindings then snapshots and clears the
 * mask, reads the model and actions, and pushes the text, hint colors, delete visibility,
 * save-enabled state and listeners into the views. Click and text-change listeners are small
 * reusable objects that hold the current actions or model. The model is registered as observed
 * slot 0, so its property notifications arrive through onFieldChange.
 */
package de.talnolor.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions;
import de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditModel;

import es.treenovum.desktop_app.ui.R;

public class HafScreenTakemethereItemEditBindingImpl extends HafScreenTakemethereItemEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts. Only the map container is looked up by id, at index 6 of
        // the bindings array; the other indices are filled with the layout's bound views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_map, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private DeleteClickListenerImpl buttonDeleteAndroidViewViewOnClickListener;
    private SaveClickListenerImpl buttonSaveAndroidViewViewOnClickListener;
    private LocationClickListenerImpl buttonTakemethereLocationAndroidViewViewOnClickListener;
    private CurrentPositionClickListenerImpl buttonCurrentPositionAndroidViewViewOnClickListener;
    private NameTextChangedListenerImpl inputTakemethereNameAndroidTextTextAttrChanged;
    /**
     * Bit layout: 0x1 is the model, 0x2 the actions, 0x4 to 0x80 single model properties reported
     * through onFieldChange, and 0x100 full invalidation. The starting value of -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public HafScreenTakemethereItemEditBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the six bound views plus the map container found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private HafScreenTakemethereItemEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot that setModel uses for the
        // model.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[5]
                , (android.widget.TextView) bindings[2]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.EditText) bindings[1]
        );
        this.buttonCurrentPosition.setTag(null);
        this.buttonDelete.setTag(null);
        this.buttonSave.setTag(null);
        this.buttonTakemethereLocation.setTag(null);
        this.inputTakemethereName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll schedules the first
        // full bind, so the views show the initial null variables.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x100 is set, but every mask tested in executeBindings includes 0x100, so every
            // view update runs on the next pass.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bits above 0x100 exist only in the local copy inside executeBindings and never show
            // up here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 28 routes to setActions and 13 to setModel; any other id returns false, which tells
        // callers the variable does not belong to this layout.
        if (28 == variableId) {
            setActions((TakeMeThereItemEditActions) variable);
        }
        else if (13 == variableId) {
            setModel((TakeMeThereItemEditModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActions(@Nullable TakeMeThereItemEditActions Actions) {
        // Actions are not observed (there is no updateRegistration call), so only replacing the
        // whole object, bit 0x2, refreshes the click listeners.
        this.actions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable TakeMeThereItemEditModel Model) {
        // Registering the model in slot 0 drops any previous model's registration and routes the
        // new model's property callbacks to onFieldChange with localFieldId 0.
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
        // Only slot 0 exists. Anything else returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((TakeMeThereItemEditModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelFieldChanged(TakeMeThereItemEditModel Model, int fieldId) {
        // Each model property id sets its own bit. For example, id 47 sets 0x10, which
        // executeBindings tests only in mask 0x111, so only the location text is rebound. Id 0
        // dirties the whole model, as setModel does. Unknown ids return false and trigger no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 69) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 75) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it under the lock means changes that arrive during
            // the pass set fresh bits for the next rebind and are not wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TakeMeThereItemEditActions actions = this.actions;
        TakeMeThereItemEditModel model = this.model;
        DeleteClickListenerImpl actionsDeleteClickListener;
        SaveClickListenerImpl actionsSaveClickListener;
        LocationClickListenerImpl actionsLocationClickListener;
        CurrentPositionClickListenerImpl actionsCurrentPositionClickListener;

        // the click listeners only depend on the actions
        if ((dirtyFlags & 0x102L) != 0 && actions != null) {
            // Listener objects are created once and reused; setValue only swaps the actions object
            // they call.
            if (buttonDeleteAndroidViewViewOnClickListener == null) {
                buttonDeleteAndroidViewViewOnClickListener = new DeleteClickListenerImpl();
            }
            actionsDeleteClickListener = buttonDeleteAndroidViewViewOnClickListener.setValue(actions);
            if (buttonSaveAndroidViewViewOnClickListener == null) {
                buttonSaveAndroidViewViewOnClickListener = new SaveClickListenerImpl();
            }
            actionsSaveClickListener = buttonSaveAndroidViewViewOnClickListener.setValue(actions);
            if (buttonTakemethereLocationAndroidViewViewOnClickListener == null) {
                buttonTakemethereLocationAndroidViewViewOnClickListener = new LocationClickListenerImpl();
            }
            actionsLocationClickListener = buttonTakemethereLocationAndroidViewViewOnClickListener.setValue(actions);
            if (buttonCurrentPositionAndroidViewViewOnClickListener == null) {
                buttonCurrentPositionAndroidViewViewOnClickListener = new CurrentPositionClickListenerImpl();
            }
            actionsCurrentPositionClickListener = buttonCurrentPositionAndroidViewViewOnClickListener.setValue(actions);
        }
        else {
            // This branch is also taken when actions is null, so the buttons get null listeners
            // and stop handling clicks. When neither 0x2 nor 0x100 is set, these nulls are never
            // applied.
            actionsCurrentPositionClickListener = null;
            actionsDeleteClickListener = null;
            actionsSaveClickListener = null;
            actionsLocationClickListener = null;
        }

        boolean modelIsChanged;
        int modelViewColorTextWarningViewColorHintText;
        NameTextChangedListenerImpl modelNameTextChangedListener;
        String modelLocationName;
        String modelName;
        int viewColorTextWarningViewColorHintText;
        int modelIsDeleteAvailableViewVISIBLEViewGONE;

        // 0x1fd is every stored bit except actions (0x2), so any model-related change enters this
        // block.
        if ((dirtyFlags & 0x1fdL) != 0) {
            // 0x109 covers the model, property bit 0x8 or full invalidation. In check-input mode
            // both hints use the warning color, otherwise the normal hint color. A null model
            // counts as false.
            if ((dirtyFlags & 0x109L) != 0) {
                boolean modelCheckInputMode;
                if (model != null) {
                    modelCheckInputMode = model.isCheckInputMode();
                }
                else {
                    modelCheckInputMode = false;
                }
                if ((dirtyFlags & 0x109L) != 0) {
                    if (modelCheckInputMode) {
                            // The branch bits 0x800 to 0x10000 go only into the local copy and
                            // never into mDirtyFlags.
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                // Each color is resolved from resources through its own view.
                viewColorTextWarningViewColorHintText = ((modelCheckInputMode) ? (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_warning)) : (getColorFromResource(buttonTakemethereLocation, R.color.haf_text_hint)));
                modelViewColorTextWarningViewColorHintText = ((modelCheckInputMode) ? (getColorFromResource(inputTakemethereName, R.color.haf_text_warning)) : (getColorFromResource(inputTakemethereName, R.color.haf_text_hint)));
            }
            else {
                viewColorTextWarningViewColorHintText = 0;
                modelViewColorTextWarningViewColorHintText = 0;
            }
            // 0x1c1 covers the model, bits 0x40 and 0x80, or full invalidation. isChanged feeds
            // the save button state.
            if ((dirtyFlags & 0x1c1L) != 0) {
                if (model != null) {
                    modelIsChanged = model.isChanged();
                }
                else {
                    modelIsChanged = false;
                }
                if ((dirtyFlags & 0x1c1L) != 0) {
                    if (modelIsChanged) {
                            // 0x10000 marks isChanged as true. It gates the isInputComplete call
                            // below, so that method is called only for a changed model.
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            else {
                modelIsChanged = false;
            }
            // The location text depends on bit 0x10; a null model gives null text.
            if ((dirtyFlags & 0x111L) != 0 && model != null) {
                modelLocationName = model.getLocationName();
            }
            else {
                modelLocationName = null;
            }
            if ((dirtyFlags & 0x121L) != 0) {
                boolean modelIsDeleteAvailable;
                if (model != null) {
                    modelIsDeleteAvailable = model.isDeleteAvailable();
                }
                else {
                    modelIsDeleteAvailable = false;
                }
                if ((dirtyFlags & 0x121L) != 0) {
                    if (modelIsDeleteAvailable) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // GONE removes the delete button from the layout entirely when the item cannot be
                // deleted, instead of leaving an empty gap.
                modelIsDeleteAvailableViewVISIBLEViewGONE = ((modelIsDeleteAvailable) ? (View.VISIBLE) : (View.GONE));
            }
            else {
                modelIsDeleteAvailableViewVISIBLEViewGONE = 0;
            }
            // The name text depends on bit 0x4.
            if ((dirtyFlags & 0x105L) != 0 && model != null) {
                modelName = model.getName();
            }
            else {
                modelName = null;
            }
            // The watcher is re-pointed only for a new model or full invalidation, because it
            // holds just the model reference, which single property changes do not replace.
            if ((dirtyFlags & 0x101L) != 0 && model != null) {
                if (inputTakemethereNameAndroidTextTextAttrChanged == null) {
                    inputTakemethereNameAndroidTextTextAttrChanged = new NameTextChangedListenerImpl();
                }
                modelNameTextChangedListener = inputTakemethereNameAndroidTextTextAttrChanged.setValue(model);
            }
            else {
                modelNameTextChangedListener = null;
            }
        }
        else {
            modelIsDeleteAvailableViewVISIBLEViewGONE = 0;
            modelLocationName = null;
            modelIsChanged = false;
            viewColorTextWarningViewColorHintText = 0;
            modelViewColorTextWarningViewColorHintText = 0;
            modelName = null;
            modelNameTextChangedListener = null;
        }

        // Example: changed and complete gives true; changed but incomplete gives false; unchanged
        // gives false without calling isInputComplete.
        boolean modelInputComplete = ((dirtyFlags & 0x10000L) != 0 && model != null) ? model.isInputComplete() : false;
        // saving is only possible for a changed and complete input
        boolean modelIsChangedModelInputComplete = ((dirtyFlags & 0x1c1L) != 0) ? ((modelIsChanged) ? (modelInputComplete) : (false)) : false;

        if ((dirtyFlags & 0x102L) != 0) {
            this.buttonCurrentPosition.setOnClickListener(actionsCurrentPositionClickListener);
            this.buttonDelete.setOnClickListener(actionsDeleteClickListener);
            this.buttonSave.setOnClickListener(actionsSaveClickListener);
            this.buttonTakemethereLocation.setOnClickListener(actionsLocationClickListener);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            this.buttonDelete.setVisibility(modelIsDeleteAvailableViewVISIBLEViewGONE);
        }
        // Save is enabled only for a non-null model that is both changed and complete; a null
        // model gives isChanged false and so false here.
        if ((dirtyFlags & 0x1c1L) != 0) {
            this.buttonSave.setEnabled(modelIsChangedModelInputComplete);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.buttonTakemethereLocation, modelLocationName);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            this.buttonTakemethereLocation.setHintTextColor(viewColorTextWarningViewColorHintText);
            this.inputTakemethereName.setHintTextColor(modelViewColorTextWarningViewColorHintText);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text already matches,
            // so echoing a typed name back from the model does not reset it.
            TextViewBindingAdapter.setText(this.inputTakemethereName, modelName);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            // Only onTextChanged is wired: each edit passes the whole current text to
            // model.setName, and the other callbacks stay null.
            TextViewBindingAdapter.setTextWatcher(this.inputTakemethereName, (TextViewBindingAdapter.BeforeTextChanged) null /* beforeTextChanged */
                    , modelNameTextChangedListener /* onTextChanged */
                    , (TextViewBindingAdapter.AfterTextChanged) null /* afterTextChanged */
                    , (InverseBindingListener) null /* textAttrChanged */);
        }
    }
    // Listener Stub Implementations
    public static class DeleteClickListenerImpl implements android.view.View.OnClickListener{
        private TakeMeThereItemEditActions value;
        /**
         * Returning null for a null value means a missing actions object leaves the view with no
         * listener at all.
         */
        public DeleteClickListenerImpl setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeleteClick();
        }
    }
    public static class SaveClickListenerImpl implements android.view.View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public SaveClickListenerImpl setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onSaveClick();
        }
    }
    public static class LocationClickListenerImpl implements android.view.View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public LocationClickListenerImpl setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onLocationClick();
        }
    }
    public static class CurrentPositionClickListenerImpl implements android.view.View.OnClickListener{
        private TakeMeThereItemEditActions value;
        public CurrentPositionClickListenerImpl setValue(TakeMeThereItemEditActions value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCurrentLocationClick();
        }
    }
    public static class NameTextChangedListenerImpl implements TextViewBindingAdapter.OnTextChanged{
        private TakeMeThereItemEditModel value;
        public NameTextChangedListenerImpl setValue(TakeMeThereItemEditModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.setName(s.toString());
        }
    }
}
