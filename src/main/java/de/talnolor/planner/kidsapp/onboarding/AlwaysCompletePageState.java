/*
 * Supplies a page state whose input-complete LiveData starts at true and is never changed here,
 * for pages that have no input to check.
 */
package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import de.talnolor.utils.livedata.ThreadSafeLiveData;

class AlwaysCompletePageState implements PageState {

    @NonNull
    private final LiveData<Boolean> pageInputCompleteData = new ThreadSafeLiveData<>(true);

    @NonNull
    @Override
    public LiveData<Boolean> getPageInputComplete() {
        return pageInputCompleteData;
    }
}
