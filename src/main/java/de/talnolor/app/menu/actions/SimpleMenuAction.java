/*
 * Menu action that only runs the Runnable given at construction; if that field is null, execute
 * does nothing.
 */
package de.talnolor.app.menu.actions;

import android.support.annotation.NonNull;

import de.talnolor.fragment.MenuAction;

public final class SimpleMenuAction extends MenuAction {

    private Runnable action;

    public SimpleMenuAction(@NonNull Runnable action) {
        this.action = action;
    }

    @Override
    protected final void execute() {
        if (action != null) {
            action.run();
        }
    }
}
