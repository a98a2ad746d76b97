package de.talnolor.ui.notification.viewmodel;

/**
 * The action of a message row when it is tapped.
 */
public interface OnMessageClickListener {
    void onClick();
}
