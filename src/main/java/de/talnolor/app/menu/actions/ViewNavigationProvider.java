/*
 * Gives menu actions the ScreenStackManager to use, looked up each time an action executes.
 */
package de.talnolor.app.menu.actions;

import de.talnolor.app.ScreenStackManager;

public interface ViewNavigationProvider {

    ScreenStackManager getViewNavigation();

}
