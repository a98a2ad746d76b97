/*
 * Maps a page index to whether it lies past the first page. Any index above zero gives true, and
 * zero gives false.
 */
package de.talnolor.planner.kidsapp.onboarding;

class IsNotFirstPageFunction implements android.arch.core.util.Function {

    final OnboardingViewModel viewModel;

    IsNotFirstPageFunction(OnboardingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) {
        return isNotFirst((Integer) o);
    }

    public Boolean isNotFirst(Integer currentPage) {
        return currentPage > 0;
    }

}
