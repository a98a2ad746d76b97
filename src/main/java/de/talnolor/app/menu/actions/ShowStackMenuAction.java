/*
 * Base for menu actions tied to one screen tag. The final execute asks the provider for the
 * ScreenStackManager on each call and passes the subclass's getScreenKey to removeScreenByTag.
 */
package de.talnolor.app.menu.actions;

import android.support.annotation.NonNull;

import de.talnolor.fragment.MenuAction;

public abstract class ShowStackMenuAction extends MenuAction {

    private ViewNavigationProvider navigationProvider;

    public ShowStackMenuAction(@NonNull ViewNavigationProvider navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    protected final void execute() {
        navigationProvider.getViewNavigation().removeScreenByTag(getScreenKey());
    }

    protected abstract String getScreenKey();
}
