/*
 * Callback that asks a list to refresh its contents.
 */
package de.talnolor.ui.view;

public interface CustomListCallback {
    void onRefresh();
}
