package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

/**
 * Leaves the shown onboarding page through its Next step.
 */
class NextClickListener implements View.OnClickListener {
    final OnboardingFragment fragment;

    NextClickListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewModel.next();
    }
}
