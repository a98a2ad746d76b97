/*
 * A MediatorLiveData that folds several Boolean sources into one value.
 */
package de.talnolor.utils.livedata;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;

/**
 * Holds true only while every source last delivered true.
 */
public class CombinedBooleanLiveData extends MediatorLiveData<Boolean> {

    /**
     * One slot per source, in constructor order; each IndexedObserver writes only its own slot.
     */
    boolean[] states;

    @SafeVarargs
    public CombinedBooleanLiveData(LiveData<Boolean>... sources) {
        // With no sources, no value is ever set.
        states = new boolean[sources.length];
        for (int i = 0; i < sources.length; i++) {
            LiveData<Boolean> source = sources[i];
            IndexedObserver sourceObserver = new IndexedObserver(this, i);
            addSource(source, sourceObserver);
        }
    }
}
