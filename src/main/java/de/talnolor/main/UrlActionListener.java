/*
 * Callback for URL-driven pages: closing, URL handling with cookies, and updates.
 */
package de.talnolor.main;

import java.util.Hashtable;

public interface UrlActionListener {
    void onClose();

    boolean handleUrl(String url, Hashtable<String, String> cookies, boolean cookiesChanged, String expires);

    void onUpdate();
}
