/*
 * Both flag values are LiveData so views can observe them; combinedFlags starts at the
 * constructor's initial flags and selectedFlags at 0.
 */
package de.talnolor.location.stationtable;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.ArrayRes;

import de.talnolor.utils.livedata.ThreadSafeLiveData;

/**
 * Keeps the combined and the selected filter flags and the array resource ID for the filter bar.
 */

public class StationTableFilterState {

    private final MutableLiveData<Integer> combinedFlags;
    private final MutableLiveData<Integer> selectedFlags;
    @ArrayRes
    private final int arrayRes;

    public StationTableFilterState(int initialFlags, @ArrayRes int selectionRes) {
        combinedFlags = new ThreadSafeLiveData<>(initialFlags);
        selectedFlags = new ThreadSafeLiveData<>(0);
        arrayRes = selectionRes;
    }

    public LiveData<Integer> getCombinedFlags() {
        return combinedFlags;
    }

    /**
     * Replaces the combined flags with the given flags ORed with the current selection, null
     * counting as 0, by posting; for example flags 2 with selection 5 posts 7, and earlier
     * combined bits are not kept.
     */
    public void addFlags(int flags) {
        Integer selectedFlags = getSelectedFlags().getValue();
        combinedFlags.postValue(flags | (selectedFlags != null ? selectedFlags : 0));
    }

    public MutableLiveData<Integer> getSelectedFlags() {
        return selectedFlags;
    }

    @ArrayRes
    public int getArrayRes() {
        return arrayRes;
    }
}
