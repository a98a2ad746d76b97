package de.talnolor.ui.view;

/**
 * Told when a part is shown or hidden.
 */
public interface StateListener {
    void onShow();

    void onHide();
}
