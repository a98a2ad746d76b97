/*
 * Inflates a fixed layout resource as an onboarding page that has no input, and keeps one page
 * state object for the whole life of the page.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page that only shows a layout and has no input.
 */
public class LayoutPage extends OnboardingPage {

    @LayoutRes
    private final int layout;
    private final PageState state = new AlwaysCompletePageState();

    public LayoutPage(Context context, @LayoutRes int layout) {
        super(context);
        this.layout = layout;
    }

    @Override
    public PageState getState() {
        return state;
    }

    @Override
    public View createView(ViewGroup container) {
        // The view is inflated with attachToRoot false so it comes back unattached, as
        // OnboardingPage asks; the pager adapter adds it to the container itself.
        return LayoutInflater.from(context).inflate(layout, container, false);
    }
}
