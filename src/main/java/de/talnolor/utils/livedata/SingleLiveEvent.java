package de.talnolor.utils.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that only calls the observer after an
 * explicit call to setValue() or postValue(), and delivers each such update
 * only once.
 */
public class SingleLiveEvent<T> implements EventSource<T> {

    /**
     * Kept private so events are only emitted through setValue and postValue.
     */
    private final MutableLiveData<T> liveData = new MutableLiveData<>();
    /**
     * One flag shared by all observers, so only the first to see an update consumes it.
     */
    final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * An observer added while an event is still pending receives it once; consumed events are not
     * replayed.
     */
    @Override
    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        if (liveData.hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal LiveData
        liveData.observe(owner, new SingleEventObserver(this, observer));
    }

    @MainThread
    public void setValue(@Nullable T t) {
        // The flag is set before the value so the observer sees the update as pending.
        pending.set(true);
        liveData.setValue(t);
    }

    @SuppressWarnings("unused")
    public void postValue(@Nullable T t) {
        pending.set(true);
        liveData.postValue(t);
    }

}
