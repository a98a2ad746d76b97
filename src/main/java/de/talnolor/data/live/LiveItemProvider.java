package de.talnolor.data.live;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the live items shown on maps; observers of {@link #getLiveData()} learn of each change.
 */
public class LiveItemProvider {

    private static final LiveItemProvider INSTANCE = new LiveItemProvider();

    private final MutableLiveData<List<LiveItem>> items = new MutableLiveData<>();

    public static LiveItemProvider getInstance() {
        return INSTANCE;
    }

    public LiveData<List<LiveItem>> getLiveData() {
        return items;
    }

    /**
     * @return the current items, an empty list while none are known
     */
    @NonNull
    public List<LiveItem> getItems() {
        List<LiveItem> current = items.getValue();
        return current != null ? current : new ArrayList<>();
    }
}
