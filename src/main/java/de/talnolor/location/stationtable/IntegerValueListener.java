/*
 * Writes each filter index change into a MutableLiveData with postValue, so observers receive it
 * on the main thread even when the call comes from another thread.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.MutableLiveData;

import de.talnolor.ui.view.OnFilterIndexChangedListener;

public class IntegerValueListener implements OnFilterIndexChangedListener {
    private MutableLiveData<Integer> integerData;

    public IntegerValueListener(MutableLiveData<Integer> data) {
        integerData = data;
    }

    @Override
    public void onIndexChanged(int index) {
        integerData.postValue(index);
    }
}
