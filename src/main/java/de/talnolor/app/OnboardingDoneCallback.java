/*
 * When onboarding finishes, this records it as completed first and then removes the screen
 * registered under the app's current tag.
 */
package de.talnolor.app;

import de.talnolor.planner.kidsapp.onboarding.KidsAppOnboarding;
import de.talnolor.planner.kidsapp.onboarding.OnboardingFinishListener;

class OnboardingDoneCallback implements OnboardingFinishListener {

    final TalnolorBaseApp app;

    OnboardingDoneCallback(TalnolorBaseApp talnolorBaseApp) {
        this.app = talnolorBaseApp;
    }

    @Override
    public void onFinished() {
        KidsAppOnboarding.markOnboardingCompleted();
        this.app.removeScreenByTag(this.app.getCurrentTag());
    }
}
