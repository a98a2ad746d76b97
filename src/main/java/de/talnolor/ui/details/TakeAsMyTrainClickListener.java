/*
 * On click, inserts the parent and this details screen into the stack under the previous tag, then
 * adds a MyTrainFragment for the journey with the tag "my_train".
 */
package de.talnolor.ui.details;

import android.view.View;

import de.talnolor.app.ScreenStackManager;

class TakeAsMyTrainClickListener implements View.OnClickListener {

    final JourneyDetailsScreen screen;

    TakeAsMyTrainClickListener(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        ScreenStackManager stack = screen.talnolorContext.getScreenStack();
        stack.insertScreen(screen.parentScreen, screen, screen.talnolorContext.getScreenStack().getPreviousTag(), 9);
        screen.talnolorContext.getScreenStack().addScreen(new MyTrainFragment(screen.talnolorContext, screen.journey), null, "my_train", 12);
    }
}
