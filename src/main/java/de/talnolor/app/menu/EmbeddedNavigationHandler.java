/*
 * Main navigation handler whose stack launch intents always carry the stack-reset-disabled flag
 * set to true.
 */
package de.talnolor.app.menu;

import android.app.Activity;

class EmbeddedNavigationHandler extends MainNavigationHandler {

    public EmbeddedNavigationHandler(final Activity activity) {

        super(activity);
    }

    @Override
    protected boolean isStackResetDisabled() {

        return true;
    }
}
