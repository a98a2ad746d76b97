/*
 * Callback interface whose single method reports that onboarding finished.
 */
package de.talnolor.planner.kidsapp.onboarding;

public interface OnboardingFinishListener {
    void onFinished();
}
