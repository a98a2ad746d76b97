package de.talnolor.fragment;

/**
 * An item of a screen's options menu whose state can be changed after it was added.
 */
public interface MenuActionItem {

    void setEnabled(boolean enabled);

    MenuActionItem setVisible(boolean visible);
}
