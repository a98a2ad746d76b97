package de.talnolor.ticketing.web;

import android.content.Context;

/**
 * Opens a link that leaves the web shop.
 */
public interface LinkOpener {
    void open(Context context, String url);
}
