package de.talnolor.data.takemethere;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.talnolor.app.MainConfig;
import de.talnolor.gson.Gson;
import de.talnolor.gson.JsonParseException;
import de.talnolor.gson.reflect.TypeToken;
import de.talnolor.storage.PreferenceStore;
import de.talnolor.storage.Preferences;
import de.talnolor.wear.WearDataSync;

/**
 * The user's "take me there" destinations, in order, kept in the preference store "takemethere".
 */
public final class TakeMeThereManager {

    private static final String KEY_ITEMS = "items";
    private static TakeMeThereManager instance;

    private final List<TakeMeThereItem> items = new ArrayList<>();
    private final MutableLiveData<List<TakeMeThereItem>> itemsLiveData = new MutableLiveData<>();

    private TakeMeThereManager() {
        load();
    }

    public static synchronized TakeMeThereManager getInstance() {
        if (instance == null) {
            instance = new TakeMeThereManager();
        }
        return instance;
    }

    private Preferences prefs() {
        return PreferenceStore.get("takemethere");
    }

    private void load() {
        String json = prefs().get(KEY_ITEMS);
        if (json != null) {
            try {
                List<TakeMeThereItem> stored = new Gson().fromJson(json, new TypeToken<List<TakeMeThereItem>>() {}.getType());
                if (stored != null) items.addAll(stored);
            } catch (JsonParseException e) {
                prefs().remove(KEY_ITEMS);
            }
        }
        // Published also without stored items, so the views show their templates.
        publish();
    }

    private void save() {
        prefs().put(KEY_ITEMS, new Gson().toJson(items));
        publish();
    }

    private void publish() {
        itemsLiveData.postValue(Collections.unmodifiableList(new ArrayList<>(items)));
    }

    public MutableLiveData<List<TakeMeThereItem>> getItemsLiveData() {
        return itemsLiveData;
    }

    public synchronized List<TakeMeThereItem> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    public synchronized TakeMeThereItem getItem(int index) {
        return items.get(index);
    }

    public synchronized int size() {
        return items.size();
    }

    public int getItemCount() {
        return size();
    }

    public int getCount() {
        return size();
    }

    /** How many destinations the user may have. */
    public int getMaxItems() {
        return MainConfig.getInstance().getInt("TAKEMETHERE_MAX_ITEMS", 6);
    }

    public int getMaxItemCount() {
        return getMaxItems();
    }

    @Nullable
    public synchronized TakeMeThereItem findItem(String id) {
        for (TakeMeThereItem item : items) {
            if (item.getId().equals(id)) return item;
        }
        return null;
    }

    /** Replaces the item with the given id, or adds it at the end; the watch gets it too. */
    public synchronized void putItem(String id, TakeMeThereItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                items.set(i, item);
                save();
                sendToWatch(item);
                return;
            }
        }
        items.add(item);
        save();
        sendToWatch(item);
    }

    public synchronized void removeItem(String id) {
        TakeMeThereItem item = findItem(id);
        if (item != null) {
            items.remove(item);
            save();
            // a build with the watch link (WearDataSync set up) drops it on the watch too
            if (WearDataSync.getInstance() != null) {
                WearDataSync.getInstance().sendTakeMeThereRoute(item.getName(), item.getIconId(), null);
            }
        }
    }

    /** In a build with the watch link (WearDataSync set up), the watch keeps the destinations too. */
    private static void sendToWatch(TakeMeThereItem item) {
        if (WearDataSync.getInstance() != null) {
            WearDataSync.getInstance().sendTakeMeThereItem(item, null);
        }
    }

    /** Removes all destinations. */
    public synchronized void reset() {
        items.clear();
        save();
    }

    public TakeMeThereItem get(int index) {
        return getItem(index);
    }
}
