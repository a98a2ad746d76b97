package de.talnolor.planner.kidsapp.onboarding;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

/**
 * The state of an onboarding page: whether its input is complete, which enables the Next button.
 */
public interface PageState {

    @NonNull
    LiveData<Boolean> getPageInputComplete();
}
