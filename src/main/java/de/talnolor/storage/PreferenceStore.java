package de.talnolor.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

/**
 * Opens the app's named preference stores. init gives the context; before it, stores live in
 * memory. An instance gives access to one store.
 */
public class PreferenceStore {

    private static Context context;
    private static PreferenceStore instance;

    private final Preferences prefs;

    private PreferenceStore(Preferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** Forgets the open stores, so they are opened again with the given context. */
    public static synchronized void reset(Context appContext) {
        Preferences.closeAll();
        instance = null;
        init(appContext);
    }

    /** The store of the given name. */
    public static Preferences get(String name) {
        return Preferences.open(context, name);
    }

    public static Preferences getPreferences(String name) {
        return get(name);
    }

    public static Preferences open(String name) {
        return get(name);
    }

    public static Preferences section(String name) {
        return get(name);
    }

    public static PreferenceStore getStore(String name) {
        return new PreferenceStore(get(name));
    }

    /** The app's default store. */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) instance = getStore("default");
        return instance;
    }

    public static BitmapStorage getBitmapStorage() {
        return new BitmapStorage(get("bitmaps"));
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.get(key);
    }

    public String getValue(String key) {
        return prefs.get(key);
    }

    public void putString(String key, String value) {
        prefs.put(key, value);
    }

    public void put(String key, String value) {
        prefs.put(key, value);
    }

    public void remove(String key) {
        prefs.remove(key);
    }

    public List<String> keys() {
        return prefs.keys();
    }

    /** A bitmap of the bitmap storage. */
    public Bitmap getBitmap(int id) {
        return getBitmapStorage().get(id);
    }

    public void setValue(String key, String value) {
        prefs.put(key, value);
    }
}
