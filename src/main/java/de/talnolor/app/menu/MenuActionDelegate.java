package de.talnolor.app.menu;

/**
 * Opens and closes a navigation menu.
 */
public interface MenuActionDelegate {

    void showMenu();

    void hideMenu();
}
