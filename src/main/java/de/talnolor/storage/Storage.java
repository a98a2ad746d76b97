package de.talnolor.storage;

/**
 * A named store of strings.
 */
public interface Storage {
    boolean contains(String key);

    String getString(String key);

    void putString(String key, String value);
}
