/*
 * Binds the takemethere onboarding page: each pass shows the view model's description, the name
 * with its hint and the location with its hint, and gives the location a click listener built from
 * the current actions. The typed name flows back through a listener registered on the name field.
 * Because setModel registers the view model in observable slot 0, changes it reports, such as a
 * newly picked location, dirty the single bit and bring a new pass.
 */
package de.talnolor.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import android.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding of the haf_screen_takemethere_item_edit_onboarding layout: the page's description, the
 * name field with its hint (its text goes back to the view model) and the location with its hint,
 * whose tap picks the location through the actions. The view model is observed, so a picked
 * location shows.
 */
public class HafScreenTakemethereItemEditOnboardingBindingImpl extends HafScreenTakemethereItemEditOnboardingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The name field is index 1, the description 2 and the location 3; the private constructor
        // reads them back by these indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.input_takemethere_name, 1);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.text_onboarding_description, 2);
        sViewsWithIds.put(es.treenovum.desktop_app.ui.R.id.button_takemethere_location, 3);
    }

    /**
     * Field initializers run after the super constructor returns and before the constructor body,
     * so this listener exists when the body registers it.
     */
    private final OnboardingNameInverseBindingListener inputTakemethereNameTextAttrChanged = new OnboardingNameInverseBindingListener(this);
    private long mDirtyFlags = -1L;

    public HafScreenTakemethereItemEditOnboardingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, so the highest index, 3, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HafScreenTakemethereItemEditOnboardingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes description, name, location in that order, which is why the indexes
        // read 2, 1, 3.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (de.talnolor.ui.view.ErasableEditText) bindings[1]
            , (android.widget.TextView) bindings[3]
        );
        setRootTag(root);
        // the typed name goes back to the view model
        de.talnolor.ui.view.ErasableEditTextBindingAdapter.setTextStringListener(this.inputTakemethereName, inputTakemethereNameTextAttrChanged);
        // The first bind is scheduled after the name listener is registered.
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
            // Id 13 is the view model and id 28 the actions; any other id returns false.
            case 13:
                setModel((de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel) variable);
                return true;
            case 28:
                setActions((de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setModel(@Nullable de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel model) {
        // Moves observation from the old view model to the new one, so onFieldChange hears of its
        // changes; null ends observation.
        updateRegistration(0, model);
        this.mViewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions actions) {
        // Actions are not observed, only stored; the rebind gives the location a listener holding
        // them.
        this.mActions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed; a report there sets the bit and returning true
        // asks for a rebind.
        if (localFieldId == 0) {
            synchronized(this) {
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
            // Cleared under the lock, so a change during the pass sets the bit again and is not
            // lost.
            mDirtyFlags = 0;
        }
        // Both variables are read once so the whole pass works with one consistent pair.
        de.talnolor.planner.kidsapp.onboarding.TakeMeThereOnboardingPageViewModel viewModel = mViewModel;
        de.talnolor.ui.takemethere.viewmodel.TakeMeThereItemEditActions actions = mActions;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null view model clears the description, texts and hints below rather than leaving
            // old values.
            TextViewBindingAdapter.setText(this.textOnboardingDescription, viewModel != null ? viewModel.getDescription() : null);
            this.inputTakemethereName.setEditTextHint(viewModel != null ? viewModel.getNameHint() : null);
            String name = viewModel != null ? viewModel.getName() : null;
            // Setting the name only when it differs keeps the caret in place and stops a bind from
            // writing back the same name the user just typed.
            if (!android.text.TextUtils.equals(name, this.inputTakemethereName.getText())) {
                this.inputTakemethereName.setText(name);
            }
            TextViewBindingAdapter.setText(this.buttonTakemethereLocation, viewModel != null ? viewModel.getLocationName() : null);
            this.buttonTakemethereLocation.setHint(viewModel != null ? viewModel.getLocationHint() : null);
            // A new listener on every pass picks up the current actions; with null actions it is
            // still built.
            this.buttonTakemethereLocation.setOnClickListener(new TakeMeThereSelectLocationClickListener().setActions(actions));
        }
    }
}
