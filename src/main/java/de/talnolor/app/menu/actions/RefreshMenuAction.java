/*
 * Menu action that runs a caller-supplied Runnable and shows fixed refresh icon and title
 * resources. The caller also chooses the id, which the constructor stores in the inherited id
 * field.
 */
package de.talnolor.app.menu.actions;

import android.support.annotation.NonNull;

import de.talnolor.fragment.MenuAction;

import es.treenovum.desktop_app.ui.R;

public final class RefreshMenuAction extends MenuAction {

    private Runnable refreshAction;

    public RefreshMenuAction(int id, @NonNull Runnable refreshAction) {
        this.id = id;
        this.refreshAction = refreshAction;
    }

    @Override
    protected void execute() {
        refreshAction.run();
    }

    @Override
    public int getIconResId() {
        return R.drawable.haf_action_refresh;
    }

    @Override
    public int getTitleResId() {
        return R.string.haf_refresh;
    }
}
