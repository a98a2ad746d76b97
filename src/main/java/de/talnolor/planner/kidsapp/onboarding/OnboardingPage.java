package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of the onboarding pager.
 */
public abstract class OnboardingPage {

    @NonNull
    protected final Context context;

    protected OnboardingPage(@NonNull Context context) {
        this.context = context;
    }

    /**
     * The state that decides whether the page may be left with Next.
     */
    public abstract PageState getState();

    /**
     * The view of the page; it is not attached to the container.
     */
    public abstract View createView(ViewGroup container);

    /**
     * Called for the Next button; runs goNext to show the next page.
     */
    public void onNext(@NonNull Runnable goNext) {
        goNext.run();
    }
}
