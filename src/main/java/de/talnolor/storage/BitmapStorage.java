package de.talnolor.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Stores bitmaps as PNG in a preferences store, under an id that store returns.
 */
public class BitmapStorage {

    private final Preferences prefs;

    BitmapStorage(Preferences prefs) {
        this.prefs = prefs;
    }

    /** Stores the bitmap and returns its id (its content hash, above 0); 0 if nothing was stored. */
    public int store(Bitmap bitmap) {
        if (bitmap == null) return 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) return 0;
        byte[] bytes = out.toByteArray();
        int id = java.util.Arrays.hashCode(bytes) & 0x7fffffff;
        if (id == 0) id = 1;
        prefs.putBytes(String.valueOf(id), bytes);
        return id;
    }

    /** The bitmap of the id; null if there is none. */
    public Bitmap get(int id) {
        byte[] bytes = prefs.getBytes(String.valueOf(id));
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void remove(int id) {
        prefs.remove(String.valueOf(id));
    }

    /** Stores the bitmap like store; returns its id, 0 if nothing was stored. */
    public int load(Bitmap bitmap) {
        return store(bitmap);
    }

    public void delete(int id) {
        remove(id);
    }
}
