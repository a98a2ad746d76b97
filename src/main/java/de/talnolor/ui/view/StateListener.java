package de.talnolor.ui.view;

/**
 * Told whether an image could be loaded.
 */
public interface StateListener {
    /** No image was loaded; nothing is shown. */
    void onLoadFailed();

    /** The image was loaded and set. */
    void onLoaded();
}
