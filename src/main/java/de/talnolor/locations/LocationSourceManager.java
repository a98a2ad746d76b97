/*
 * Combines several location search sources into one suggestion list, one loading flag and one
 * hint, each exposed as LiveData. Each source registered through addSource gets a SourceState slot
 * and three observers. These write the source's latest list, hint or loading flag into the slot
 * and call rebuildList, updateHint or updateLoading, which read all slots to recompute the merged
 * value. Query, location and cancel calls go to every registered source.
 */
package de.talnolor.locations;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.content.Context;
import android.support.annotation.UiThread;

import de.talnolor.data.GeoPoint;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens to multiple sources and combines its data into one single unified result. Updates for
 * this result are created during every update of at least one of the sources.
 */
public class LocationSourceManager implements LocationSearchSource {

    private final Context context;
    private final MediatorLiveData<SuggestionList> listData = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> loadingData = new MediatorLiveData<>();
    private final MediatorLiveData<String> hintData = new MediatorLiveData<>();
    /**
     * Keyed by source type, so there is at most one source per type; filled only in the
     * constructor and written by the observers.
     */
    final Map<SuggestionType, SourceState> sources = new HashMap<>();

    /**
     * History is always registered; online and kernel depend on their flags, and contacts are
     * added only when global search is off.
     */
    public LocationSourceManager(Context context, boolean enableOnline, boolean enableKernel, boolean enableGlobal, String query) {
        this.context = context;
        addSource(SuggestionType.HISTORY, new HistorySearchViewModel(context, enableGlobal));
        if (enableOnline) {
            addSource(SuggestionType.ONLINE, new OnlineSource(context, enableGlobal, query));
        }
        if (enableKernel) {
            addSource(SuggestionType.KERNEL, new KernelSearchViewModel(context));
        }
        if (!enableGlobal) {
            addSource(SuggestionType.CONTACTS, new ContactSearchViewModel(context));
        }
    }

    @Override
    public void setQuery(String query) {
        for (SourceState state : sources.values()) {
            state.source.setQuery(query);
        }
    }

    @Override
    public void setLocation(GeoPoint location) {
        for (SourceState state : sources.values()) {
            state.source.setLocation(location);
        }
    }

    @Override
    @UiThread
    public void cancel() {
        for (SourceState state : sources.values()) {
            state.source.cancel();
        }
    }

    /**
     * Order matters here. History, contacts and kernel items are merged and sorted first, so
     * truncate(4) acts on the sorted local items. Only then are online items appended and the
     * whole list sorted again. Without online results the local list is not truncated.
     */
    void rebuildList() {
        SuggestionList result = new SuggestionList(context);
        if (hasItems(SuggestionType.HISTORY)) {
            addItems(result, SuggestionType.HISTORY);
        }
        if (hasItems(SuggestionType.CONTACTS)) {
            addItems(result, SuggestionType.CONTACTS);
        }
        if (hasItems(SuggestionType.KERNEL)) {
            addItems(result, SuggestionType.KERNEL);
        }
        result.sortSuggestions();
        if (hasItems(SuggestionType.ONLINE)) {
            result.truncate(4);
            addItems(result, SuggestionType.ONLINE);
            result.sortSuggestions();
        }
        // The hint is refreshed here because it depends on whether the merged list is empty.
        listData.setValue(result);
        updateHint();
    }

    private boolean hasItems(SuggestionType type) {
        return sources.get(type) != null && sources.get(type).items != null
            && !sources.get(type).items.isEmpty();
    }

    private void addItems(SuggestionList result, SuggestionType type) {
        result.addAll(sources.get(type).items);
    }

    /**
     * A hint appears only while the merged list exists and is empty. It is the first non-empty
     * source hint in HashMap iteration order, so when several sources report errors, which one
     * wins is not fixed.
     */
    void updateHint() {
        String value = null;
        SuggestionList list = listData.getValue();
        if (list != null && list.isEmpty()) {
            for (SourceState state : sources.values()) {
                if (state.hint != null && !state.hint.isEmpty()) {
                    value = state.hint;
                    break;
                }
            }
        }
        // Sets a new value only on a real change: null to text, text to different text, or text
        // back to null.
        if ((hintData.getValue() == null && value != null)
            || (hintData.getValue() != null && !hintData.getValue().equals(value))) {
            hintData.setValue(value);
        }
    }

    void updateLoading() {
        boolean value = false;
        for (SourceState state : sources.values()) {
            if (state.loading) {
                value = true;
                break;
            }
        }
        // The first call always sets a value, even false, so observers get an initial state; later
        // calls set it only when the flag flips.
        if (loadingData.getValue() == null || loadingData.getValue() != value) {
            loadingData.setValue(value);
        }
    }

    /**
     * Each observer only fills the state slot and triggers a recompute, so the mediators' values
     * come solely from rebuildList, updateHint and updateLoading.
     */
    private void addSource(SuggestionType type, LocationSearchSource model) {
        SourceState state = new SourceState(model);
        sources.put(type, state);
        listData.addSource(model.getSuggestions(), new ListObserver(this, type));
        hintData.addSource(model.getErrorText(), new HintObserver(this, type));
        loadingData.addSource(model.isLoading(), new LoadingObserver(this, type));
    }

    @Override
    public LiveData<SuggestionList> getSuggestions() {
        return listData;
    }

    @Override
    public LiveData<String> getErrorText() {
        return hintData;
    }

    @Override
    public LiveData<Boolean> isLoading() {
        return loadingData;
    }

}
