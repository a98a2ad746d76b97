/*
 * Maps a page index to whether it is the last index in the view model's page list. With six pages,
 * only index 5 yields true.
 */
package de.talnolor.planner.kidsapp.onboarding;

class IsLastPageFunction implements android.arch.core.util.Function {

    final OnboardingViewModel viewModel;

    IsLastPageFunction(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) {
        return isLast((Integer) o);
    }

    public Boolean isLast(Integer currentPage) {
        return currentPage == viewModel.pages.size() - 1;
    }

}
