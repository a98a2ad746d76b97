package de.talnolor.ui.planner.actions;

import android.arch.lifecycle.MutableLiveData;

/**
 * A result screen whose push interval button a hosting screen shows in its place. prepare hides
 * the screen's own button; onPushButtonClick is that button's action.
 */
public interface MatrixListener {
    MutableLiveData<Boolean> getButtonEnabled();

    MutableLiveData<Boolean> getLoading();

    void prepare();

    void onPushButtonClick();
}
