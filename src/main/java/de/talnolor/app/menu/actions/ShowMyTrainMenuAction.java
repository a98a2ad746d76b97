/*
 * Stack menu action keyed "my_train". On execute, the base class passes this key to
 * removeScreenByTag on the screen stack manager. This class adds its own icon and title and a
 * priority of 20.
 */
package de.talnolor.app.menu.actions;

import android.support.annotation.NonNull;

import es.treenovum.desktop_app.ui.R;

public final class ShowMyTrainMenuAction extends ShowStackMenuAction {

    public ShowMyTrainMenuAction(@NonNull ViewNavigationProvider provider) {
        super(provider);
    }

    @Override
    protected String getScreenKey() {
        return "my_train";
    }

    @Override
    public int getIconResId() {
        return R.drawable.haf_action_mytrain;
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public int getTitleResId() {
        return R.string.haf_nav_title_mytrain;
    }
}
