/*
 * Keeps the pager on the page index held by the view model. Each value is checked against the
 * adapter's page count and ignored if it is null or out of range; with six pages, -1 or 6 does
 * nothing. A valid index is reported through AppInfo.screen before the pager item is switched.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import de.talnolor.utils.AppInfo;

class PageIndexObserver implements Observer {

    final OnboardingFragment fragment;

    PageIndexObserver(OnboardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onPageRequested((Integer) o);
    }

    public void onPageRequested(@Nullable Integer pageIdx) {
        if (pageIdx != null && pageIdx >= 0 && pageIdx < fragment.adapter.getCount()) {
            AppInfo.screen(fragment.getContext(), fragment.pager);
            // Swiping is disabled on the pager; changing the page from code still works.
            fragment.pager.setCurrentItem(pageIdx);
        }
    }
}
