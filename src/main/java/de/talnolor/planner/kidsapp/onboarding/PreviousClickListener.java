/*
 * Forwards a click to the fragment's view model, which shows the page before the current one.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

/**
 * Shows the previous onboarding page.
 */
class PreviousClickListener implements View.OnClickListener {
    final OnboardingFragment fragment;

    PreviousClickListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewModel.previous();
    }
}
