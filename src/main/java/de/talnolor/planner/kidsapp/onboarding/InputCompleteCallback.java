/*
 * Property callback that acts only on property id 88. For that id it recomputes the view model's
 * input-complete check and posts the result to its LiveData, which allows the call from any
 * thread.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.databinding.Observable;

class InputCompleteCallback extends Observable.OnPropertyChangedCallback {

    final TakeMeThereOnboardingPageViewModel viewModel;

    InputCompleteCallback(TakeMeThereOnboardingPageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        if (i == 88) {
            viewModel.pageInputComplete.postValue(viewModel.isInputComplete());
        }
    }
}
