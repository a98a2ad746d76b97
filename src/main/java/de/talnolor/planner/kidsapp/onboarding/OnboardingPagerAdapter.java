/*
 * Adapts a list of onboarding pages to a pager. For each position the page builds a fresh view,
 * which is added to the container and used as the key object, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows the onboarding pages in a pager, one view per page.
 */
class OnboardingPagerAdapter extends PagerAdapter {

    private final List<OnboardingPage> pages;

    OnboardingPagerAdapter(List<OnboardingPage> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position).createView(container);
        // A page may return a view that still has a parent; it is detached first, because adding a
        // view that already has a parent throws.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
