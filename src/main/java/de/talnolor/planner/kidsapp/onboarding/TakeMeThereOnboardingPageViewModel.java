/*
 * Uses the take-me-there item editor model as an onboarding page state and carries the page's
 * description and hint texts. The completeness flag starts from isInputComplete and a callback is
 * registered on the model's property changes.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.viewmodel.KidsAppTakeMeThereItemEditModel;
import de.talnolor.utils.livedata.ThreadSafeLiveData;

/**
 * The editor model of a take-me-there onboarding page, with the page's texts. The page counts as
 * complete while the item's input is complete.
 */
public class TakeMeThereOnboardingPageViewModel extends KidsAppTakeMeThereItemEditModel implements PageState {

    /**
     * Returned by getPageInputComplete; while this page is shown, OnboardingViewModel forwards its
     * values to the Next button's enabled state.
     */
    @NonNull
    final MutableLiveData<Boolean> pageInputComplete;
    /**
     * These three texts are plain fields: their setters below notify no observers, so a view bound
     * before a setter runs does not see the new value.
     */
    private CharSequence description;
    private CharSequence nameHint;
    private CharSequence locationHint;

    public TakeMeThereOnboardingPageViewModel(@NonNull Context context, @NonNull TakeMeThereItem item) {
        super(context, item);
        // Seeded with the item's current completeness, so a page built around an already filled
        // item has Next enabled before any edit happens.
        pageInputComplete = new ThreadSafeLiveData<>(isInputComplete());
        addOnPropertyChangedCallback(new InputCompleteCallback(this));
    }

    @NonNull
    @Override
    public LiveData<Boolean> getPageInputComplete() {
        return pageInputComplete;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public CharSequence getNameHint() {
        return nameHint;
    }

    public void setNameHint(CharSequence nameHint) {
        this.nameHint = nameHint;
    }

    public CharSequence getLocationHint() {
        return locationHint;
    }

    public void setLocationHint(CharSequence locationHint) {
        this.locationHint = locationHint;
    }
}
