package de.talnolor.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named store of strings, kept in the app's shared preferences under the store's name. Before
 * PreferenceStore.init has given a context, a store lives in memory only.
 */
public class Preferences implements Storage {

    private static final Map<String, Preferences> OPEN = new HashMap<>();

    private final String name;
    private SharedPreferences shared;
    private final Map<String, String> memory = new HashMap<>();

    Preferences(String name) {
        this.name = name;
    }

    /** The store of the given name. */
    static synchronized Preferences open(Context context, String name) {
        Preferences prefs = OPEN.get(name);
        if (prefs == null) {
            prefs = new Preferences(name);
            OPEN.put(name, prefs);
        }
        if (prefs.shared == null && context != null) {
            prefs.shared = context.getSharedPreferences("store_" + name, Context.MODE_PRIVATE);
            for (Map.Entry<String, String> entry : prefs.memory.entrySet()) {
                prefs.shared.edit().putString(entry.getKey(), entry.getValue()).apply();
            }
            prefs.memory.clear();
        }
        return prefs;
    }

    static synchronized void closeAll() {
        OPEN.clear();
    }

    public static PreferenceStore getStore(String name) {
        return PreferenceStore.getStore(name);
    }

    public String getName() {
        return name;
    }

    /** The value of the key; null if it is not set. */
    public synchronized String get(String key) {
        return shared != null ? shared.getString(key, null) : memory.get(key);
    }

    public String getString(String key) {
        return get(key);
    }

    public String getValue(String key) {
        return get(key);
    }

    /** Sets the value of the key; null removes it. */
    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
        } else if (shared != null) {
            shared.edit().putString(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void set(String key, String value) {
        put(key, value);
    }

    public void setValue(String key, String value) {
        put(key, value);
    }

    public byte[] getBytes(String key) {
        String value = get(key);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

    public void putBytes(String key, byte[] value) {
        put(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public synchronized boolean contains(String key) {
        return shared != null ? shared.contains(key) : memory.containsKey(key);
    }

    public boolean has(String key) {
        return contains(key);
    }

    public synchronized void remove(String key) {
        if (shared != null) {
            shared.edit().remove(key).apply();
        } else {
            memory.remove(key);
        }
    }

    public synchronized void clear() {
        if (shared != null) {
            shared.edit().clear().apply();
        } else {
            memory.clear();
        }
    }

    public synchronized int size() {
        return shared != null ? shared.getAll().size() : memory.size();
    }

    /** The keys of the store. */
    public synchronized List<String> keys() {
        return new ArrayList<>(shared != null ? shared.getAll().keySet() : memory.keySet());
    }

    public List<String> getKeys() {
        return keys();
    }

    /** Values are written as they are set; commit is kept for callers that ask for it. */
    public void commit() {
    }

    public synchronized boolean isEmpty() {
        return size() == 0;
    }
}
