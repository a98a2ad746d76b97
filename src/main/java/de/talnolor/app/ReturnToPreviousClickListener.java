/*
 * A dialog click listener that goes back, with animation 9, to the top screen of the current
 * stack.
 */
package de.talnolor.app;

import android.content.DialogInterface;

import de.talnolor.fragment.TalnolorFragment;
import de.talnolor.utils.AppInfo;

import java.util.Stack;

class ReturnToPreviousClickListener implements DialogInterface.OnClickListener {

    final TalnolorBaseApp app;

    ReturnToPreviousClickListener(TalnolorBaseApp talnolorBaseApp) {
        this.app = talnolorBaseApp;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // On tablets an empty stack falls back to the root screen. Elsewhere the stack must hold a
        // screen, because Stack.peek throws EmptyStackException when it is empty.
        if (AppInfo.isTablet && ((Stack) this.app.screenStacks.get(this.app.currentTag)).empty()) {
            this.app.replaceScreen(this.app.rootScreen, null, 9);
        } else {
            this.app.replaceScreen((TalnolorFragment) ((Stack) this.app.screenStacks.get(this.app.currentTag)).peek(), null, 9);
        }
    }
}
