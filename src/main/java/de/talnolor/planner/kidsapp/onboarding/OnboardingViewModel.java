package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import de.talnolor.utils.livedata.ThreadSafeLiveData;

import java.util.List;

/**
 * The page index of the onboarding and the states of its buttons: Previous shows from the second
 * page on, Next until the last page and Close on the last page; Next is enabled while the shown
 * page's input is complete.
 */
class OnboardingViewModel {

    @NonNull
    final List<OnboardingPage> pages;
    @NonNull
    private final MutableLiveData<Integer> currentPage = new ThreadSafeLiveData<>(0);
    /** The input-complete flag of the shown page. */
    @NonNull
    final MediatorLiveData<Boolean> pageInputComplete = new MediatorLiveData<>();
    @NonNull
    private final LiveData<Boolean> previousButtonState;
    @NonNull
    private final LiveData<Boolean> nextButtonState;
    @NonNull
    private final LiveData<Boolean> closeButtonState;

    private LiveData<Boolean> observedState;

    OnboardingViewModel(@NonNull List<OnboardingPage> pages) {
        this.pages = pages;
        previousButtonState = Transformations.map(currentPage, new IsNotFirstPageFunction(this));
        nextButtonState = Transformations.map(currentPage, new HasNextPageFunction(this));
        closeButtonState = Transformations.map(currentPage, new IsLastPageFunction(this));
        observePage(0);
    }

    /**
     * Shows the page with the given index; the Next button then follows that page's input.
     */
    void setCurrentPage(int index) {
        observePage(index);
        currentPage.setValue(index);
    }

    private void observePage(int index) {
        if (observedState != null) {
            pageInputComplete.removeSource(observedState);
            observedState = null;
        }
        if (index >= 0 && index < pages.size()) {
            observedState = pages.get(index).getState().getPageInputComplete();
            pageInputComplete.addSource(observedState, new ValueForwardObserver(this));
        }
    }

    /**
     * Leaves the shown page through its Next step.
     */
    void next() {
        final int index = currentPage.getValue() != null ? currentPage.getValue() : 0;
        if (index < pages.size() - 1) {
            pages.get(index).onNext(() -> setCurrentPage(index + 1));
        }
    }

    /**
     * Shows the page before the shown one.
     */
    void previous() {
        int index = currentPage.getValue() != null ? currentPage.getValue() : 0;
        if (index > 0) {
            setCurrentPage(index - 1);
        }
    }

    @NonNull
    LiveData<Integer> getCurrentPage() {
        return currentPage;
    }

    @NonNull
    LiveData<Boolean> getPreviousButtonState() {
        return previousButtonState;
    }

    @NonNull
    LiveData<Boolean> getNextButtonState() {
        return nextButtonState;
    }

    @NonNull
    LiveData<Boolean> getCloseButtonState() {
        return closeButtonState;
    }

    @NonNull
    LiveData<Boolean> getNextButtonEnabled() {
        return pageInputComplete;
    }
}
