package de.talnolor.utils.livedata;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;

/**
 * Can be created on any thread; off the main thread the initial value arrives later, when the
 * posted update runs.
 */
public class ThreadSafeLiveData<T> extends MutableLiveData<T> {
    public ThreadSafeLiveData(T initialValue) {
        // setValue is only allowed on the main thread, elsewhere the value is posted
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(initialValue);
        } else {
            postValue(initialValue);
        }
    }
}
