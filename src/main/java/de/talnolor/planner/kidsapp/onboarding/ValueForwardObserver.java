/*
 * Copies each input-complete value it observes, null included, into the onboarding view model's
 * pageInputComplete. It uses setValue, so the value must arrive on the main thread.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

class ValueForwardObserver implements Observer {

    final OnboardingViewModel viewModel;

    ValueForwardObserver(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        forwardValue((Boolean) o);
    }

    public void forwardValue(@Nullable Boolean pageInputComplete) {
        viewModel.pageInputComplete.setValue(pageInputComplete);
    }

}
