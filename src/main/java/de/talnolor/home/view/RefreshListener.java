/*
 * Callback invoked when a refresh is requested.
 */
package de.talnolor.home.view;

public interface RefreshListener {
    void onRefresh();
}
