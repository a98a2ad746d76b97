/*
 * Maps a current page index to whether a later page exists in the view model's page list. With six
 * pages, index 4 gives true and index 5 gives false.
 */
package de.talnolor.planner.kidsapp.onboarding;

class HasNextPageFunction implements android.arch.core.util.Function {

    final OnboardingViewModel viewModel;

    HasNextPageFunction(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) {
        return hasNext((Integer) o);
    }

    public Boolean hasNext(Integer currentPage) {
        return currentPage < viewModel.pages.size() - 1;
    }

}
