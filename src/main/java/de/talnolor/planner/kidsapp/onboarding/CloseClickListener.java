package de.talnolor.planner.kidsapp.onboarding;

import android.view.View;

/**
 * Ends the onboarding through the listener; without one it is recorded as completed and the
 * screen closes.
 */
class CloseClickListener implements View.OnClickListener {
    final OnboardingFragment fragment;

    CloseClickListener(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null) {
            fragment.listener.onFinished();
        } else {
            KidsAppOnboarding.markOnboardingCompleted();
            fragment.getViewNavigator().navigate(null, null, 9);
        }
    }
}
