package de.talnolor.ticketing.web;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the shop page keeps through the javascript bridge while the shop is open.
 */
final class JsValueStore {

    private final Map<String, String> values = new HashMap<>();

    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    synchronized String get(String key) {
        return values.get(key);
    }
}
